/*
 * Holds the face-search request fields; Lombok's @Data generates the accessors, and the boxed
 * Double and Integer let those numbers stay null.
 */
package com.telviren.idg.sdk.model;

import java.io.Serializable;

import lombok.Data;

/** What SDKServiceUtils.callSearchFace sends; an empty search_face_url takes the default endpoint. */
@Data
public class SearchFaceParam implements Serializable {
    private String search_face_url;
    private String client_session;
    private String hash_face;
    private String uuid_unit;
    private Double threshold;
    private Integer max_result;
    private String step_id;
}
