/*
 * Holds the add-face request fields as a plain Serializable bean. Lombok's @Data generates its
 * getters, setters, equals, hashCode and toString, and the snake_case field names are kept as
 * written.
 */
package com.telviren.idg.sdk.model;

import java.io.Serializable;

import lombok.Data;

/** What SDKServiceUtils.callAddFace sends; an empty add_face_url takes the default endpoint. */
@Data
public class AddFaceParam implements Serializable {
    private String add_face_url;
    private String client_session;
    private Double threshold_optional;
    private Integer status;
    private String phone;
    private String uuid_unit;
    private String hash_face;
    private String full_name;
    private String email;
}
