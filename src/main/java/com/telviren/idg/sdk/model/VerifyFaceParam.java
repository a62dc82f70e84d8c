/*
 * Holds the face-verify request fields as a Serializable bean whose accessors, equals, hashCode
 * and toString come from Lombok's @Data.
 */
package com.telviren.idg.sdk.model;

import java.io.Serializable;

import lombok.Data;

/** What SDKServiceUtils.callVerifyFace sends; an empty verify_face_url takes the default endpoint. */
@Data
public class VerifyFaceParam implements Serializable {
    private String verify_face_url;
    private String client_session;
    private String hash_face;
    private String uuid_unit;
    private String uuid_customer;
    private String card_id;
}
