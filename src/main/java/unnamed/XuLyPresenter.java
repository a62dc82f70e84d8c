package unnamed;

public interface XuLyPresenter {
    void start();

    void destroy();
}
