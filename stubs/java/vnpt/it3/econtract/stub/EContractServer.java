/*
 * STAND-IN for the e-contract server, which cannot be had here. An in-process HTTP server on
 * 127.0.0.1 (OkHttp's MockWebServer with its own Dispatcher) that keeps users, parties, contracts,
 * templates, catalogues, tokens, OTPs, signatures and signed files in memory, and computes every
 * answer from the request and that state, in the JSON shapes of vnpt.it3.econtract.data.model. It
 * serves the calls of AuthServices, BearerTokenServices, TokenKeyServices and the contract file
 * download (files/{contractId}.pdf). A signature stays checkable while the document carries it; a
 * SmartCA transaction waits for the user's answer on the SmartCA app (answerSmartCa, else the rule
 * smartCaAcceptAtCheck) and its signed file must come back before the contract counts it. Tests
 * and start examples put baseUrl() into InputData.domain.
 */
package vnpt.it3.econtract.stub;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import vnpt.it3.econtract.data.model.*;
import vnpt.it3.econtract.data.model.base.BaseResponse;
import vnpt.it3.econtract.data.model.base.ErrorResponse;
import vnpt.it3.econtract.data.model.base.ResultsResponse;

public class EContractServer extends Dispatcher {
    public static final String DRAFT = "LC_DRAFT_CREATE", SUBMITTED = "LC_DRAFT_SUBMIT",
            ONE_SIGN = "LC_DRAFT_ONE_SIGN", VALID = "LC_CONTRACT_VALID";
    private static final String TIME = "dd/MM/yyyy HH:mm:ss";

    /** A contract as the server keeps it; seed its fields freely. */
    public static class Contract {
        public String contractId, contractNumber, title, orderId = "", customerId = "", partyId = "",
                signerId = "", templateId = "", category = "CONTRACT", stage = SUBMITTED, validDate = "";
        public List<String> signForm = new ArrayList<>(List.of("OTP"));
        public int signaturesNeeded = 2;
        public boolean confirmed;
        /** The document's text, and the ids of those who signed it. */
        public final List<String> lines = new ArrayList<>(), signedBy = new ArrayList<>();
        public String modified = now();
    }

    /** A SmartCA signing request; it waits for the user's answer on the SmartCA app. */
    private static class SmartCaTransaction {
        final SmartCASignResponse info = new SmartCASignResponse();
        String contractId;
        Boolean accepted;
        int checks;
        /** The signed document's text, once accepted. */
        List<String> lines;
    }

    private static class SignSession {
        String contractId, userId, form;
        boolean verified, signed;
        KyHdDienTuResult result;
    }

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, UserInfo> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>(), tokens = new HashMap<>(), otps = new HashMap<>();
    private final Map<String, Contract> contracts = new LinkedHashMap<>();
    private final Map<String, TemplateInfo> templates = new LinkedHashMap<>();
    private final Map<String, SignSession> sessions = new LinkedHashMap<>();
    private final Map<String, byte[]> assets = new HashMap<>();
    private final Map<String, SmartCaToken> smartCaLogins = new HashMap<>();
    private final Map<String, SmartCaTransaction> smartCaTransactions = new LinkedHashMap<>();
    private final Map<String, KyHdDienTuResult> signatures = new HashMap<>();
    private final List<SmartCaConfig> smartCaConfigs = new ArrayList<>();
    private final List<String> lastPartNames = new ArrayList<>();
    private final Map<String, String> lastParts = new HashMap<>();
    private String tokenId, tokenKey, lastOtp;
    private int counter;

    /**
     * Catalogues: the signers, templates and party (set it before adding users) that the partner
     * calls list; eKYC thresholds by identity type; SmartCA certificates. Also the eKYC logs received.
     */
    public final List<Signers> signers = new ArrayList<>();
    public final List<Template> catalogueTemplates = new ArrayList<>();
    public Party party = new Party();
    public final Map<String, InfoEKYC> ekycConfigs = new HashMap<>();
    public final List<SmartCAListCert> smartCaCerts = new ArrayList<>();
    public final List<EkycLogParam> ekycLogs = new ArrayList<>();
    /**
     * The stand-in's own rule for a SmartCA transaction: the user accepts it on the SmartCA app by
     * this status check (0: only answerSmartCa decides).
     */
    public int smartCaAcceptAtCheck = 2;

    public EContractServer start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The value for InputData.domain. */
    public String baseUrl() {
        return server.url("/").toString();
    }

    // ---- seeding -------------------------------------------------------------------------------

    public synchronized UserInfo addUser(String userId, String username, String password, String ten, String sdt) {
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setUsername(username);
        user.setTen(ten);
        user.setSdt(sdt);
        user.setPartyId(party.getPartyId());
        users.put(userId, user);
        passwords.put(username, password);
        return user;
    }

    /** A contract waiting for the customer's signature. */
    public synchronized Contract addContract(String contractId, String title, String customerId) {
        Contract c = new Contract();
        c.contractId = contractId;
        c.contractNumber = "HD-" + contractId;
        c.title = title;
        c.customerId = customerId;
        c.partyId = party.getPartyId();
        c.lines.add(title);
        contracts.put(contractId, c);
        return c;
    }

    /** A template, listed in the catalogue under its type (CONTRACT or BBNT). */
    public synchronized TemplateInfo addTemplate(String id, String name, String type, String... partyAutoSign) {
        TemplateInfo info = new TemplateInfo();
        info.setId(id);
        info.setName(name);
        info.setTitle(name);
        info.setTemplateName(name);
        info.setTemplateType(type);
        info.getPartyAutoSign().addAll(List.of(partyAutoSign));
        templates.put(id, info);
        Template t = new Template();
        t.setId(id);
        t.setName(name);
        t.setTitle(name);
        t.setType(type);
        t.getTemplates().add(id);
        catalogueTemplates.add(t);
        return info;
    }

    /** The partner credentials that the token-key calls must carry. */
    public synchronized void setPartner(String tokenId, String tokenKey) {
        this.tokenId = tokenId;
        this.tokenKey = tokenKey;
    }

    /** An access token for the user, as a login would give (e.g. the host's acess_token). */
    public synchronized String tokenFor(String userId) {
        return issueToken(users.get(userId)).getAccessToken();
    }

    // ---- read access ---------------------------------------------------------------------------

    public synchronized String lastOtp() {
        return lastOtp;
    }

    public synchronized List<String> signIds() {
        return new ArrayList<>(sessions.keySet());
    }

    /** Names of the parts of the last multipart request, in order. */
    public synchronized List<String> lastPartNames() {
        return new ArrayList<>(lastPartNames);
    }

    /** A part of the last multipart request as text (a file part: its file name). */
    public synchronized String lastPart(String name) {
        return lastParts.get(name);
    }

    public synchronized Contract contract(String contractId) {
        return contracts.get(contractId);
    }

    /** The SmartCA transaction ids, oldest first. */
    public synchronized List<String> smartCaTransactions() {
        return new ArrayList<>(smartCaTransactions.keySet());
    }

    /** The user's answer on the SmartCA app to a pending transaction. */
    public synchronized void answerSmartCa(String tranId, boolean accept) {
        smartCaTransactions.get(tranId).accepted = accept;
    }

    // ---- the server ----------------------------------------------------------------------------

    @Override
    public synchronized MockResponse dispatch(RecordedRequest r) {
        try {
            return route(r, r.getRequestUrl(), r.getBody().readByteArray());
        } catch (Exception e) {
            return error(500, e.toString());
        }
    }

    private String[] g;

    private boolean at(RecordedRequest r, String method, String regex) {
        Matcher m = Pattern.compile(regex).matcher("/" + String.join("/", r.getRequestUrl().pathSegments()));
        if (!r.getMethod().matches(method) || !m.matches()) {
            return false;
        }
        g = new String[m.groupCount() + 1];
        for (int i = 0; i <= m.groupCount(); i++) {
            g[i] = m.group(i);
        }
        return true;
    }

    private MockResponse route(RecordedRequest r, HttpUrl url, byte[] body) throws IOException {
        String json = new String(body, StandardCharsets.UTF_8);
        // Login and the file download need no credentials.
        if (at(r, "POST", "/oauth/token")) {
            TokenParam p = gson.fromJson(json, TokenParam.class);
            UserInfo user = userByName(p.getUsername());
            return user != null && p.getPassword() != null && p.getPassword().equals(passwords.get(p.getUsername()))
                    ? json(issueToken(user)) : error(401, "Sai tên đăng nhập hoặc mật khẩu");
        }
        if (at(r, "GET", "/sso/exchange-token-by-hrm/([^/]+)")) {
            for (UserInfo user : users.values()) {
                if (g[1].equals(user.getMaNv())) {
                    return json(issueToken(user));
                }
            }
            return error(401, "Mã HRM không hợp lệ");
        }
        if (at(r, "POST", "/v3/reset-forgot-password-upd")) {
            ResetPasswordParam p = gson.fromJson(json, ResetPasswordParam.class);
            // Any non-null token query value passes, and the passwords map is never changed, so a
            // later /oauth/token login still needs the password given to addUser. A real password
            // reset checks its token and replaces the password.
            return userByName(p.getUsername()) != null && url.queryParameter("token") != null
                    ? new MockResponse() : error(404, "Không tìm thấy tài khoản");
        }
        if (at(r, "POST", "/v2/forgot-account/login-by-otp")) {
            UserInfo user = userByName(gson.fromJson(json, LoginOTPParam.class).getUsername());
            if (user == null) {
                return error(404, "Không tìm thấy tài khoản");
            }
            sendOtp("login:" + user.getUsername());
            return new MockResponse();
        }
        if (at(r, "POST", "/v2/forgot-account/confirm-login-otp")) {
            ConfirmLoginOTPParam p = gson.fromJson(json, ConfirmLoginOTPParam.class);
            UserInfo user = userByName(p.getUsername());
            return user != null && checkOtp("login:" + p.getUsername(), p.getOtp())
                    ? ok(issueToken(user)) : error(400, "Mã OTP không đúng");
        }
        if (at(r, "POST", "/sdk/one-bss/customer-login-by-contract-id")) {
            Contract c = contracts.get(gson.fromJson(json, ByPassWithContractIdParam.class).getContractId());
            return c != null && users.containsKey(c.customerId)
                    ? ok(issueToken(users.get(c.customerId))) : error(404, "Không tìm thấy hợp đồng");
        }
        if (at(r, "GET", "/files/([^/]+)\\.pdf")) {
            Contract c = contracts.get(g[1]);
            return c == null ? error(404, "Không tìm thấy file")
                    : new MockResponse().setHeader("Content-Type", "application/pdf").setBody(new Buffer().write(file(c)));
        }
        if (url.encodedPath().startsWith("/sdk/token-key/")) {
            if (tokenId == null || !tokenId.equals(r.getHeader("tokenId")) || !tokenKey.equals(r.getHeader("tokenKey"))) {
                return error(401, "Sai tokenId hoặc tokenKey");
            }
            return partner(r, url, json);
        }
        String auth = r.getHeader("Authorization");
        UserInfo user = auth == null ? null : users.get(tokens.get(auth.replaceFirst("^Bearer ", "")));
        if (user == null) {
            return error(401, "Phiên đăng nhập không hợp lệ");
        }
        return bearer(r, url, json, body, user);
    }

    /** TokenKeyServices. */
    private MockResponse partner(RecordedRequest r, HttpUrl url, String json) {
        if (at(r, "GET", "/sdk/token-key/contracts/exist")) {
            String name = url.queryParameter("name");
            CheckContractExist exist = new CheckContractExist();
            for (Contract c : contracts.values()) {
                if (c.contractId.equals(name) || c.orderId.equals(name)) {
                    exist.setContractExist(true);
                    exist.setContractId(c.contractId);
                    exist.setContractStatus(c.stage);
                    exist.setValidDate(c.validDate);
                    exist.setSignerId(c.signerId);
                    exist.setIsSigned(!c.signedBy.isEmpty());
                    exist.setCategory(c.category);
                    exist.setUrl(fileUrl(c));
                    UserInfo signer = users.get(c.signerId);
                    if (signer != null) {
                        exist.getSigner().setUserId(signer.getUserId());
                        exist.getSigner().setTen(signer.getTen());
                        exist.getSigner().setChucVu(signer.getChucVu());
                    }
                    exist.setSdt(users.containsKey(c.customerId) ? users.get(c.customerId).getSdt() : null);
                }
            }
            return ok(exist);
        }
        if (at(r, "GET", "/sdk/token-key/admin-ttkd")) {
            for (UserInfo user : users.values()) {
                if (party.getMaSoThue().equals(url.queryParameter("taxCode")) && party.getPartyId().equals(user.getPartyId())
                        && !isEmpty(user.getMaNv())) {
                    return ok(user);
                }
            }
            return error(404, "Không tìm thấy quản trị viên");
        }
        boolean withTemplates = at(r, "GET", "/sdk/token-key/signer-template-list");
        if (withTemplates || at(r, "GET", "/sdk/token-key/signers")) {
            SignerTemplateList list = new SignerTemplateList();
            list.setSigners(new ArrayList<>(signers));
            list.setParty(party);
            list.setTemplates(new ArrayList<>());
            String type = url.queryParameter("codeType");
            for (Template t : catalogueTemplates) {
                if (withTemplates && (isEmpty(type) || type.equals(t.getType()))) {
                    list.getTemplates().add(t);
                }
            }
            for (TemplateInfo t : templates.values()) {
                list.setCanCreatedContractAuto(list.isCanCreatedContractAuto() || t.isAutoSign(party.getPartyId()));
            }
            return ok(list);
        }
        if (at(r, "GET", "/sdk/token-key/contracts")) {
            String text = url.queryParameter("searchText");
            Date from = parse("dd/MM/yyyy", url.queryParameter("startDate"));
            Date to = parse("dd/MM/yyyy", url.queryParameter("endDate"));
            ArrayList<HopDongChoKy> list = new ArrayList<>();
            for (Contract c : contracts.values()) {
                Date modified = parse(TIME, c.modified);
                // Both days count whole.
                if ((isEmpty(text) || (c.title + c.contractNumber + c.orderId).contains(text)) && modified != null
                        && (from == null || !modified.before(from))
                        && (to == null || modified.getTime() < to.getTime() + 86_400_000L)) {
                    list.add(listItem(c));
                }
            }
            return ok(list);
        }
        if (at(r, "GET", "/sdk/token-key/templates/([^/]+)")) {
            return templates.containsKey(g[1]) ? ok(templates.get(g[1])) : error(404, "Không tìm thấy mẫu hợp đồng");
        }
        if (at(r, "POST", "/sdk/token-key/contracts/draft-no-file")) {
            // Makes the draft, or fills in the one that render made.
            DraftNoFileBody d = gson.fromJson(json, DraftNoFileBody.class);
            Contract c = contracts.containsKey(d.getContractId()) ? contracts.get(d.getContractId())
                    : newDraft(d.getContractNumber(), d.getTitle(), d.getTemplateGroupId());
            c.orderId = or(d.getOrderId(), c.orderId);
            c.signerId = or(d.getSignerId(), c.signerId);
            c.category = or(d.getCategory(), c.category);
            if (c.customerId.isEmpty() || !isEmpty(d.getSdt()) || !isEmpty(d.getCmnd())) {
                c.customerId = customer(d.getTen(), d.getSdt(), d.getEmail(), d.getCmnd()).getUserId();
            }
            DraftNoFile result = new DraftNoFile();
            result.setContractId(c.contractId);
            result.setContractNumber(c.contractNumber);
            result.setTitle(c.title);
            result.setOrderId(c.orderId);
            result.setSignerId(c.signerId);
            result.setAPartyId(c.partyId);
            result.setBPartyId(c.customerId);
            result.setAmId(d.getAmId());
            result.setTemplateGroupId(c.templateId);
            result.setCurrentStage(c.stage);
            result.setCreated(c.modified);
            result.setModified(c.modified);
            return ok(result);
        }
        if (at(r, "POST", "/sdk/token-key/templates/([^/]+)/render")) {
            TemplateInfo template = templates.get(g[1]);
            if (template == null) {
                return error(404, "Không tìm thấy mẫu hợp đồng");
            }
            ThongTinHopDong info = gson.fromJson(json, ThongTinHopDong.class);
            Input in = info.getInput() == null ? new Input() : info.getInput();
            Contract c = contracts.get(url.queryParameter("value"));
            if (c == null) {
                c = newDraft(in.getSoHD(), template.getTitle(), template.getId());
                c.customerId = customer(in.getTenKH(), in.getSoDienThoai(), in.getEmail(), in.getSoGT()).getUserId();
            }
            c.signerId = info.getSigners() == null ? c.signerId : info.getSigners().getUserId();
            c.lines.clear();
            c.lines.add(template.getTitle());
            c.lines.add("Bên A: " + (info.getParty() == null ? party : info.getParty()).getTenToChuc()
                    + (info.getSigners() == null ? "" : ", đại diện " + info.getSigners().getTen() + " - " + info.getSigners().getChucVu()));
            c.lines.add("Bên B: " + in.getTenKH() + ", " + in.getLoaiGTId() + " " + in.getSoGT() + ", " + in.getDiaChiKH());
            HopDongNhap result = new HopDongNhap();
            result.setContractId(c.contractId);
            result.setUrl(fileUrl(c));
            return ok(result);
        }
        Contract c = at(r, "GET|POST", "/sdk/token-key/contracts/([^/]+)/([^/]+)") ? contracts.get(g[1]) : null;
        if (c == null) {
            return error(404, "Không tìm thấy hợp đồng");
        }
        switch (g[2]) {
            case "stage": {
                CheckStage stage = new CheckStage();
                stage.setNextStage(c.stage);
                stage.setCategory(c.category);
                stage.setDomain(baseUrl());
                stage.setIsEndAfterSign(c.signedBy.size() + 1 >= c.signaturesNeeded);
                return ok(stage);
            }
            case "submit-draft":
                if (!DRAFT.equals(c.stage)) {
                    return error(400, "Hợp đồng không ở trạng thái nháp");
                }
                c.stage = SUBMITTED;
                c.modified = now();
                return new MockResponse();
            case "sign-auto": {
                TemplateInfo template = templates.get(c.templateId);
                String partyId = url.queryParameter("data");
                if (template == null || !template.isAutoSign(partyId)) {
                    return error(400, "Bên " + partyId + " không được ký tự động");
                }
                return ok(sign(c, party.getTenToChuc() + " (ký tự động)", "AUTO-" + (++counter), partyId));
            }
            case "confirm-request": {
                YeuCauXacNhanParam p = gson.fromJson(json, YeuCauXacNhanParam.class);
                UserInfo customer = users.get(c.customerId);
                if (p == null || p.getMaNv() == null || userByMaNv(p.getMaNv()) == null || customer == null) {
                    return error(400, "Không tìm thấy nhân viên hoặc khách hàng");
                }
                sendOtp("confirm:" + c.contractId);
                XacNhanResponse result = new XacNhanResponse();
                result.setSdt(customer.getSdt());
                return ok(result);
            }
            case "resend-otp":
                if (!otps.containsKey("confirm:" + c.contractId)) {
                    return error(400, "Chưa có yêu cầu xác nhận");
                }
                sendOtp("confirm:" + c.contractId);
                return new MockResponse();
            case "confirm-otp":
                if (!checkOtp("confirm:" + c.contractId, url.queryParameter("otp"))) {
                    return error(400, "Mã OTP không đúng");
                }
                c.confirmed = true;
                return new MockResponse();
            default:
                return error(404, "Không có đường dẫn " + url.encodedPath());
        }
    }

    /** BearerTokenServices, for the logged-in user. */
    private MockResponse bearer(RecordedRequest r, HttpUrl url, String json, byte[] body, UserInfo user) throws IOException {
        boolean multipart = r.getHeader("Content-Type") != null && r.getHeader("Content-Type").startsWith("multipart/");
        Map<String, byte[]> parts = multipart ? parts(r, body) : new HashMap<>();
        if (at(r, "GET", "/management-service/user-informations/([^/]+)")) {
            return users.containsKey(g[1]) ? ok(users.get(g[1])) : error(404, "Không tìm thấy người dùng");
        }
        if (at(r, "GET", "/management-service/user-informations/([^/]+)/download-asset")) {
            byte[] asset = assets.get(g[1] + "/" + url.queryParameter("assetType"));
            return asset == null ? error(404, "Không có tệp") : new MockResponse().setBody(new Buffer().write(asset));
        }
        if (at(r, "GET", "/management-service/v2/parties/([^/]+)/contract-list-no-page")) {
            ArrayList<HopDongChoKy> list = new ArrayList<>();
            for (Contract c : contracts.values()) {
                if (c.customerId.equals(g[1]) && (SUBMITTED.equals(c.stage) || ONE_SIGN.equals(c.stage))
                        && !c.signedBy.contains(c.customerId)) {
                    list.add(listItem(c));
                }
            }
            return ok(list);
        }
        if (at(r, "POST", "/esignature-service/esign/convert-pdf-to-base64")) {
            DataFile file = new DataFile();
            file.setBase64String(Base64.getEncoder().encodeToString(parts.get("attachFile")));
            return ok(file);
        }
        if (at(r, "POST", "/esignature-service/api/v1/list-position")) {
            // The signature box goes at the foot of the document's last page.
            Matcher pages = Pattern.compile("/Type\\s*/Page(?!s)").matcher(new String(parts.get("attachFile"), StandardCharsets.ISO_8859_1));
            int count = 0;
            while (pages.find()) {
                count++;
            }
            MultiSign position = new MultiSign();
            position.setPageSign(Math.max(count, 1));
            position.getBboxSign().addAll(List.of(350.0, 60.0, 545.0, 140.0));
            SignaturePositionResponse response = new SignaturePositionResponse();
            response.setKey(url.queryParameter("type"));
            response.getPosition().add(position);
            ResultsResponse<ArrayList<SignaturePositionResponse>> results = new ResultsResponse<>();
            results.setObject(new ArrayList<>(List.of(response)));
            return ok(results);
        }
        if (at(r, "GET", "/esignature-service/config/config-ekyc")) {
            InfoEKYC info = ekycConfigs.getOrDefault(url.queryParameter("identityType"), new InfoEKYC());
            info.setIdentityType(url.queryParameter("identityType"));
            return ok(info);
        }
        if (at(r, "POST", "/report-service/report-log/hopdong/save-ekyc-log")) {
            ekycLogs.add(gson.fromJson(json, EkycLogParam.class));
            return new MockResponse();
        }
        if (at(r, "POST", "/management-service/contracts/([^/]+)/electronic-sign")) {
            Contract c = contracts.get(g[1]);
            if (c == null || !c.customerId.equals(user.getUserId())) {
                return error(404, "Không tìm thấy hợp đồng của người dùng");
            }
            SignSession s = new SignSession();
            s.contractId = c.contractId;
            s.userId = user.getUserId();
            s.form = url.queryParameter("signForm");
            String idSign = "SIGN-" + (++counter);
            sessions.put(idSign, s);
            if ("OTP".equals(s.form)) {
                sendOtp("sign:" + idSign);
            }
            ElectronicSign sign = new ElectronicSign();
            sign.setIdSign(idSign);
            return ok(sign);
        }
        if (at(r, "POST", "/esignature-service/esign/([^/]+)/verify")) {
            SignSession s = sessions.get(g[1]);
            if (s == null || !checkOtp("sign:" + g[1], gson.fromJson(json, JsonOtp.class).otp)) {
                return error(400, "Mã OTP không đúng hoặc đã hết hạn");
            }
            s.verified = true;
            ElectronicSign sign = new ElectronicSign();
            sign.setIdSign(g[1]);
            return ok(sign);
        }
        if (at(r, "POST", "/esignature-service/esign/([^/]+)(/v2)?/sign")) {
            SignSession s = sessions.get(g[1]);
            if (s == null || s.signed || !s.userId.equals(user.getUserId()) || ("OTP".equals(s.form) && !s.verified)) {
                return error(400, "Phiên ký không hợp lệ hoặc chưa xác thực OTP");
            }
            if (!parts.containsKey("signImg1")) {
                return error(400, "Thiếu ảnh chữ ký");
            }
            if (("EKYC".equals(s.form) || "IMAGE".equals(s.form)) && !(parts.containsKey("signImg2") && parts.containsKey("signImg4"))) {
                return error(400, "Thiếu ảnh giấy tờ hoặc ảnh khuôn mặt");
            }
            if ("EKYC".equals(s.form)) {
                EkycValue face = gson.fromJson(text(parts.get("compareFace")), EkycValue.class);
                if (face == null || "Fail".equals(face.getStatus())) {
                    return error(400, "Khuôn mặt không khớp với ảnh giấy tờ");
                }
            }
            assets.put(user.getUserId() + "/SIGNATURE", parts.get("signImg1"));
            s.signed = true;
            s.result = sign(contracts.get(s.contractId), user.getTen(), g[1], user.getUserId());
            return ok(s.result);
        }
        if (at(r, "GET", "/esignature-service/esign/([^/]+)/v2/valid-detail")) {
            KyHdDienTuResult signed = signatures.get(g[1]);
            if (signed == null) {
                return error(404, "Chữ ký không tồn tại");
            }
            // Valid while the contract's document still carries the signature.
            if (!new String(file(contracts.get(signed.getContractId())), StandardCharsets.ISO_8859_1).contains(g[1])) {
                return error(400, "Chữ ký " + g[1] + " không còn trên hợp đồng");
            }
            KyHdDienTuResult valid = new KyHdDienTuResult();
            valid.setMessage("Chữ ký " + g[1] + " của " + users.get(signed.getSignerId()).getTen() + " trên hợp đồng " + signed.getContractId() + " hợp lệ");
            valid.setContractId(signed.getContractId());
            valid.setSignerId(signed.getSignerId());
            valid.setUrlContract(signed.getUrlContract());
            return ok(valid);
        }
        if (at(r, "GET", "/management-service/contracts/([^/]+)/template-contract")) {
            Contract c = contracts.get(g[1]);
            if (c == null) {
                return error(404, "Không tìm thấy hợp đồng");
            }
            ContractInfo info = new ContractInfo();
            info.setContractId(c.contractId);
            info.setContractNumber(c.contractNumber);
            info.setTitle(c.title);
            info.setCurrentStage(c.stage);
            info.setSignerId(c.signerId);
            info.setCategory(c.category);
            info.setSignForm(new ArrayList<>(c.signForm));
            info.setBBNT("BBNT".equals(c.category));
            ContractData data = new ContractData();
            data.setContractId(c.contractId);
            data.setTenBhd(c.title);
            data.setMaBhd(c.contractNumber);
            data.setAPartyId(c.partyId);
            data.setBPartyId(c.customerId);
            data.setContractInfo(info);
            return ok(data);
        }
        if (at(r, "POST", "/management-service/contracts/([^/]+)/(digital-sign|digital-sign-contract)")) {
            Contract c = contracts.get(g[1]);
            if (c == null || !parts.containsKey("file")) {
                return error(400, "Thiếu hợp đồng hoặc tệp đã ký");
            }
            // The file must be the one SmartCA signed for this contract and user.
            for (Map.Entry<String, SmartCaTransaction> t : smartCaTransactions.entrySet()) {
                if (t.getValue().lines != null && c.contractId.equals(t.getValue().contractId)
                        && user.getUserId().equals(t.getValue().info.getUserId()) && Arrays.equals(pdf(t.getValue().lines), parts.get("file"))) {
                    if (g[2].equals("digital-sign-contract") && !signatures.containsKey(t.getKey())) {
                        c.lines.clear();
                        c.lines.addAll(t.getValue().lines);
                        record(c, t.getKey(), user.getUserId());
                        return new MockResponse();
                    }
                    return g[2].equals("digital-sign") ? ok(null) : error(400, "Chữ ký đã được nộp");
                }
            }
            return error(400, "Tệp không mang chữ ký số SmartCA của hợp đồng");
        }
        return smartCa(r, url, json, parts, user);
    }

    /** The SmartCA calls, served plainly: a login per user, certificates from the catalogue. */
    private MockResponse smartCa(RecordedRequest r, HttpUrl url, String json, Map<String, byte[]> parts, UserInfo user) {
        String userId = user.getUserId();
        if (at(r, "POST", "/sign-service/smart-ca/v2/login-for-sdk-myvnpt")) {
            SmartCaLoginParam p = gson.fromJson(json, SmartCaLoginParam.class);
            // Any non-empty username and password pass and get a fresh random token; nothing is
            // checked against a SmartCA account, unlike a real SmartCA login, which rejects wrong
            // credentials.
            if (isEmpty(p.getUsername()) || isEmpty(p.getPassword())) {
                return error(401, "Sai tài khoản SmartCA");
            }
            SmartCaToken token = new SmartCaToken();
            token.setAccessToken(UUID.randomUUID().toString());
            token.setTokenType("bearer");
            token.setExpiresIn(3600);
            token.setUsernameSmartCa(p.getUsername());
            smartCaLogins.put(userId, token);
            return ok(token);
        }
        if (at(r, "GET", "/sign-service/smart-ca/v2/check-login-for-sdk-myvnpt")) {
            return ok(smartCaLogins.getOrDefault(userId, new SmartCaToken()));
        }
        if (at(r, "POST", "/sign-service/smart-ca/v2/save-oauth")) {
            smartCaLogins.put(userId, gson.fromJson(json, SmartCaToken.class));
            return new MockResponse();
        }
        if (at(r, "GET", "/sign-service/smart-ca/v2/certificates")) {
            return ok(smartCaCerts);
        }
        if (at(r, "POST", "/sign-service/smart-ca/v2/default-certificates")) {
            SmartCaDefaultCert cert = gson.fromJson(json, SmartCaDefaultCert.class);
            return certificate(cert.getDefaultCertificateId()) ? ok(cert) : error(400, "Không có chứng thư số này");
        }
        if (at(r, "GET", "/sign-service/smart-ca/v2/sign-configs")) {
            return ok(smartCaConfigs);
        }
        if (at(r, "POST", "/sign-service/smart-ca/v2/sign-configs")) {
            SmartCaConfig config = new SmartCaConfig();
            config.setCertId(gson.fromJson(text(parts.get("certId")), String.class));
            config.setSignBy(Boolean.parseBoolean(text(parts.get("signBy"))));
            config.setSignDate(Boolean.parseBoolean(text(parts.get("signDate"))));
            config.setTextColor(gson.fromJson(text(parts.get("textColor")), String.class));
            config.setVisibleType(Integer.parseInt(text(parts.get("visibleType"))));
            config.setFontSize(Integer.parseInt(text(parts.get("fontSize"))));
            config.setBase64Image(Base64.getEncoder().encodeToString(parts.get("image")));
            smartCaConfigs.add(config);
            return ok(config);
        }
        if (at(r, "POST", "/sign-service/smartca/vnp/v2/sign")) {
            SmartCASignParam p = gson.fromJson(json, SmartCASignParam.class);
            Contract c = contracts.get(p.getContractId());
            if (!smartCaLogins.containsKey(userId) || c == null) {
                return error(400, "Chưa đăng nhập SmartCA hoặc không có hợp đồng");
            }
            if (!certificate(p.getCertId())) {
                return error(400, "Chứng thư số không hợp lệ");
            }
            if (!Arrays.equals(Base64.getDecoder().decode(p.getFileBase64()), file(c))) {
                return error(400, "Tệp gửi ký không phải tệp hợp đồng");
            }
            SmartCaTransaction t = new SmartCaTransaction();
            t.contractId = c.contractId;
            t.info.setUserId(userId);
            t.info.setTranId("SCA-" + (++counter));
            t.info.setSmartCaTranId(t.info.getTranId());
            t.info.setFileName(c.contractId + ".pdf");
            t.info.setStatus("PENDING");
            t.info.setSignStatus("WAITING");
            t.info.setWaitingTimeInSeconds(300);
            smartCaTransactions.put(t.info.getTranId(), t);
            return ok(t.info);
        }
        if (at(r, "GET", "/sign-service/smartca/vnp/([^/]+)/smartca-transaction-info")) {
            SmartCaTransaction t = smartCaTransactions.get(g[1]);
            if (t == null || !t.info.getUserId().equals(userId)) {
                return error(404, "Không tìm thấy giao dịch");
            }
            if ("PENDING".equals(t.info.getStatus())) {
                t.checks++;
                Boolean accepted = t.accepted != null ? t.accepted
                        : smartCaAcceptAtCheck > 0 && t.checks >= smartCaAcceptAtCheck ? Boolean.TRUE : null;
                if (Boolean.TRUE.equals(accepted)) {
                    t.lines = new ArrayList<>(contracts.get(t.contractId).lines);
                    t.lines.add("Đã ký số: " + user.getTen() + " (SmartCA) - " + g[1] + " - " + now());
                    t.info.setStatus("SUCCESS");
                    t.info.setSignStatus("SIGNED");
                    t.info.setFileBase64(Base64.getEncoder().encodeToString(pdf(t.lines)));
                } else if (Boolean.FALSE.equals(accepted)) {
                    t.info.setStatus("FAILED");
                    t.info.setSignStatus("REJECTED");
                }
            }
            return ok(t.info);
        }
        return error(404, "Không có đường dẫn " + url.encodedPath());
    }

    // ---- state helpers -------------------------------------------------------------------------

    private static class JsonOtp {
        String otp;
    }

    private Token issueToken(UserInfo user) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("idUser", user.getUserId());
        claims.put("partyId", user.getPartyId());
        claims.put("user_name", user.getUsername());
        claims.put("exp", System.currentTimeMillis() / 1000 + 3600);
        String jwt = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(gson.toJson(claims).getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        tokens.put(jwt, user.getUserId());
        Token token = new Token();
        token.setAccessToken(jwt);
        token.setTokenType("bearer");
        token.setRefreshToken(UUID.randomUUID().toString());
        token.setExpiresIn("3600");
        return token;
    }

    private UserInfo userByName(String username) {
        for (UserInfo user : users.values()) {
            if (user.getUsername().equals(username)) {
                return user;
            }
        }
        return null;
    }

    private UserInfo userByMaNv(String maNv) {
        for (UserInfo user : users.values()) {
            if (maNv.equals(user.getMaNv())) {
                return user;
            }
        }
        return null;
    }

    /** The customer with that phone or paper number, else a new one. */
    private UserInfo customer(String ten, String sdt, String email, String cmnd) {
        for (UserInfo user : users.values()) {
            if ((!isEmpty(sdt) && sdt.equals(user.getSdt())) || (!isEmpty(cmnd) && cmnd.equals(user.getCmnd()))) {
                return user;
            }
        }
        String userId = "KH-" + (++counter);
        UserInfo user = addUser(userId, isEmpty(sdt) ? userId : sdt, UUID.randomUUID().toString(), ten, sdt);
        user.setEmail(or(email, ""));
        user.setCmnd(or(cmnd, ""));
        user.setPartyId("");
        return user;
    }

    private Contract newDraft(String number, String title, String templateId) {
        Contract c = addContract("C-" + (++counter), or(title, ""), "");
        c.contractNumber = isEmpty(number) ? "HD-" + c.contractId : number;
        c.templateId = or(templateId, "");
        c.stage = DRAFT;
        return c;
    }

    private boolean certificate(String certId) {
        for (SmartCAListCert cert : smartCaCerts) {
            if (cert.getCertificateId().equals(certId)) {
                return true;
            }
        }
        return false;
    }

    private KyHdDienTuResult sign(Contract c, String who, String signId, String signerId) {
        c.lines.add("Đã ký: " + who + " - " + signId + " - " + now());
        return record(c, signId, signerId);
    }

    /** The contract's document carries the signature: the signer counts, and the signature can be checked. */
    private KyHdDienTuResult record(Contract c, String signId, String signerId) {
        c.signedBy.add(signerId);
        c.stage = c.signedBy.size() >= c.signaturesNeeded ? VALID : ONE_SIGN;
        c.validDate = VALID.equals(c.stage) ? now() : "";
        c.modified = now();
        KyHdDienTuResult result = new KyHdDienTuResult();
        result.setMessage("Ký hợp đồng thành công");
        result.setContractId(c.contractId);
        result.setUrlContract(fileUrl(c));
        result.setSignerId(signerId);
        signatures.put(signId, result);
        return result;
    }

    private void sendOtp(String key) {
        lastOtp = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        otps.put(key, lastOtp);
    }

    /** An OTP is good once. */
    private boolean checkOtp(String key, String otp) {
        boolean good = otp != null && otp.equals(otps.get(key));
        if (good) {
            otps.remove(key);
        }
        return good;
    }

    private HopDongChoKy listItem(Contract c) {
        HopDongChoKy item = new HopDongChoKy();
        item.setContractId(c.contractId);
        item.setContractNumber(c.contractNumber);
        item.setTitle(c.title);
        item.setCurrentStage(c.stage);
        item.setCreated(c.modified);
        item.setModified(c.modified);
        item.setUrl(fileUrl(c));
        item.setSignForm(new ArrayList<>(c.signForm));
        item.setBbnt("BBNT".equals(c.category) ? "1" : "0");
        UserInfo customer = users.get(c.customerId);
        if (customer != null) {
            item.setHoTenKH(customer.getTen());
            item.setSoGt(customer.getCmnd());
        }
        return item;
    }

    private String fileUrl(Contract c) {
        return baseUrl() + "files/" + c.contractId + ".pdf";
    }

    /** The document, drawn from its text and signatures. */
    private byte[] file(Contract c) {
        return pdf(c.lines);
    }

    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 18 TL");
        for (String line : lines) {
            String ascii = Normalizer.normalize(line.replace('đ', 'd').replace('Đ', 'D'), Normalizer.Form.NFD)
                    .replaceAll("\\p{M}", "").replaceAll("[^\\x20-\\x7e]", "?");
            text.append(" (").append(ascii.replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Reads the parts of a multipart body, keeping their names for lastPartNames(). */
    private Map<String, byte[]> parts(RecordedRequest r, byte[] body) throws IOException {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        lastPartNames.clear();
        lastParts.clear();
        MultipartReader reader = new MultipartReader(new Buffer().write(body),
                MediaType.parse(r.getHeader("Content-Type")).parameter("boundary"));
        for (MultipartReader.Part part = reader.nextPart(); part != null; part = reader.nextPart()) {
            String disposition = part.headers().get("Content-Disposition");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(disposition);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(disposition);
            name.find();
            byte[] bytes = part.body().readByteArray();
            parts.put(name.group(1), bytes);
            lastPartNames.add(name.group(1));
            lastParts.put(name.group(1), file.find() ? file.group(1) : text(bytes));
        }
        return parts;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String or(String value, String otherwise) {
        return isEmpty(value) ? otherwise : value;
    }

    private static String now() {
        return new SimpleDateFormat(TIME, Locale.ROOT).format(new Date());
    }

    private static Date parse(String pattern, String value) {
        try {
            return new SimpleDateFormat(pattern, Locale.ROOT).parse(value);
        } catch (Exception e) {
            return null;
        }
    }

    private MockResponse ok(Object payload) {
        BaseResponse<Object> response = new BaseResponse<>();
        response.setObject(payload);
        response.setStatus("OK");
        response.setStatusCode("200");
        return json(response);
    }

    private MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body));
    }

    private MockResponse error(int code, String message) {
        ErrorResponse response = new ErrorResponse();
        response.setMessage(message);
        response.setStatus("ERROR");
        response.setStatusCode(String.valueOf(code));
        response.setError(new ArrayList<>(List.of(message)));
        return json(response).setResponseCode(code);
    }
}
