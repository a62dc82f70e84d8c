package vnpt.it3.econtract.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

public class ModelJsonTest {

    @Test
    public void hostInputDataParsesUnderItsWireNames() {
        String json = "{\"orderId\":\"O1\",\"tokenId\":\"TID\",\"tokenKey\":\"TKEY\",\"domain\":\"http://127.0.0.1:1/\","
                + "\"acess_token\":\"AT\",\"BBNT\":true,\"currentStep\":\"INTERNAL_SIGN\",\"flowType\":\"F\","
                + "\"input\":{\"contractId\":\"C9\",\"signerId\":\"S3\",\"STK\":\"0123\",\"MST\":\"0100\",\"tenKH\":\"Nguyễn Văn A\","
                + "\"electronicSign\":{\"idSign\":\"SIGN7\"},\"dsvt\":[{\"ten\":\"Modem\",\"soLuong\":\"2\"}],"
                + "\"dsVTTBBanGiao\":[{\"ten\":\"ONT\",\"soHieu\":\"X1\"}]},"
                + "\"smartCaToken\":{\"access_token\":\"SCA\"}}";

        InputData data = new Gson().fromJson(json, InputData.class);

        assertEquals("O1", data.getOrderId());
        assertEquals("TID", data.getTokenId());
        assertEquals("TKEY", data.getTokenKey());
        assertEquals("http://127.0.0.1:1/", data.getDomain());
        assertEquals("AT", data.getAcess_token());
        assertTrue(data.getIsBBNT());
        assertEquals("INTERNAL_SIGN", data.getCurrentStep());
        assertEquals("C9", data.getInput().getContractId());
        assertEquals("S3", data.getInput().getSignerId());
        assertEquals("0123", data.getInput().getSTK());
        assertEquals("0100", data.getInput().getMST());
        assertEquals("Nguyễn Văn A", data.getInput().getTenKH());
        assertEquals("SIGN7", data.getInput().getElectronicSign().getIdSign());
        assertEquals("2", data.getInput().getDsvt().get(0).getSoLuong());
        assertEquals("X1", data.getInput().getDsVTTBBanGiao().get(0).getSoHieu());
        assertEquals("SCA", data.getSmartCaToken().getAccessToken());
    }

    @Test
    public void serverNamesThatDifferFromFieldsAreRead() {
        Gson gson = new Gson();
        Token token = gson.fromJson("{\"access_token\":\"A\",\"refresh_token\":\"R\",\"expires_in\":\"60\"}", Token.class);
        assertEquals("A", token.getAccessToken());
        assertEquals("R", token.getRefreshToken());
        assertEquals("60", token.getExpiresIn());
        assertTrue(gson.fromJson("{\"isBbnt\":true}", ContractInfo.class).isBBNT());
        assertEquals("1", gson.fromJson("{\"isBbnt\":\"1\"}", HopDongChoKy.class).getBbnt());
        assertEquals("L1", gson.fromJson("{\"logID\":\"L1\"}", JsonInfoResponse.class).getLogID());
    }

    @Test
    public void eContractResultSerialisesUnderItsWireNames() {
        EContractResult result = new EContractResult();
        result.setContractId("C9");
        result.setSignId("SIGN7");
        result.setSignerId("S3");
        result.setOrderId("O1");
        result.setSuccess(true);
        result.setSigned(true);
        result.setMessage("ok");

        JsonObject json = new Gson().toJsonTree(result).getAsJsonObject();

        assertEquals("C9", json.get("contractId").getAsString());
        assertEquals("SIGN7", json.get("signId").getAsString());
        assertEquals("S3", json.get("signerId").getAsString());
        assertEquals("O1", json.get("orderId").getAsString());
        assertTrue(json.get("success").getAsBoolean());
        assertTrue(json.get("isSigned").getAsBoolean());
        assertEquals("ok", json.get("message").getAsString());
    }
}
