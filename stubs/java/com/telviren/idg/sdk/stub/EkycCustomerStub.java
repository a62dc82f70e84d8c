/*
 * STAND-IN, part of the eKYC server stand-in (EkycServerStub hands these paths to it): the customer
 * calls of SDKServiceUtils, kept in memory. Customers are made by customer-face/add with a face (the
 * hash of a picture uploaded to the stand-in) and get their card from customer-card/add; search and
 * verify weigh a face against theirs by the likeness of their 16x16 grey thumbnails
 * (EkycServerStub.Picture). Nothing here is real face recognition.
 */
package com.telviren.idg.sdk.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class EkycCustomerStub {
    private final EkycServerStub server;
    /** Customers by uuid_customer: what their face/add and card/add calls were sent. */
    private final Map<String, JsonObject> customers = new LinkedHashMap<>();

    EkycCustomerStub(EkycServerStub server) {
        this.server = server;
    }

    synchronized JsonObject answer(String path, JsonObject in) throws IOException {
        switch (path) {
            case "/cic-service/v1/customer-face/add":
                server.picture(in, "hash_face");
                JsonObject added = copy(in, new JsonObject());
                added.addProperty("uuid_customer", UUID.randomUUID().toString());
                customers.put(added.get("uuid_customer").getAsString(), added);
                return added;
            case "/cic-service/v1/customer-card/add":
                return copy(in, customer(in)).deepCopy();
            case "/cic-service/v1/customer-face/search":
                return search(in);
            case "/cic-service/v1/customer-face/verify":
                JsonObject customer = customer(in);
                double prob = server.picture(in, "hash_face").likeness(server.picture(customer, "hash_face"));
                boolean match = prob >= EkycServerStub.MATCH && text(in, "uuid_unit").equals(text(customer, "uuid_unit"))
                        && (text(in, "card_id").isEmpty() || text(in, "card_id").equals(text(customer, "card_id")));
                return result(customer.deepCopy(), prob, match);
            default:
                throw new IOException("no endpoint " + path);
        }
    }

    /** The unit's customers whose face is at least threshold alike, the likest first, max_result of them. */
    private JsonObject search(JsonObject in) throws IOException {
        EkycServerStub.Picture face = server.picture(in, "hash_face");
        double threshold = in.has("threshold") ? in.get("threshold").getAsDouble() : EkycServerStub.MATCH;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject customer : customers.values()) {
            double prob = face.likeness(server.picture(customer, "hash_face"));
            if (prob >= threshold && text(in, "uuid_unit").equals(text(customer, "uuid_unit"))) {
                found.add(result(customer.deepCopy(), prob, true));
            }
        }
        found.sort((a, b) -> Double.compare(b.get("prob").getAsDouble(), a.get("prob").getAsDouble()));
        JsonArray faces = new JsonArray();
        int max = in.has("max_result") ? in.get("max_result").getAsInt() : found.size();
        for (int i = 0; i < Math.min(max, found.size()); i++) faces.add(found.get(i));
        JsonObject object = new JsonObject();
        object.add("faces", faces);
        return object;
    }

    private JsonObject customer(JsonObject in) throws IOException {
        JsonObject customer = customers.get(text(in, "uuid_customer"));
        if (customer == null) throw new IOException("unknown customer '" + text(in, "uuid_customer") + "'");
        return customer;
    }

    /** Puts what a call was sent into a customer, all but the call's session. */
    private static JsonObject copy(JsonObject in, JsonObject customer) {
        in.entrySet().stream().filter(e -> !e.getKey().equals("client_session"))
                .forEach(e -> customer.add(e.getKey(), e.getValue()));
        return customer;
    }

    private static JsonObject result(JsonObject object, double prob, boolean match) {
        object.addProperty("prob", Math.round(prob * 1000) / 1000.0);
        object.addProperty("msg", match ? "MATCH" : "NOMATCH");
        return object;
    }

    private static String text(JsonObject in, String field) {
        return in.has(field) && !in.get(field).isJsonNull() ? in.get(field).getAsString() : "";
    }
}
