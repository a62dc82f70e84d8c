package unnamed;

public interface ThongTinPresenter {
    void start();

    void destroy();
}
