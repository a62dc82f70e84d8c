/*
 * Carries the card details for the add-information request: the card's identifiers, holder data,
 * dates and places, plus the front and back image URLs. Lombok's @Data supplies the accessors,
 * equals, hashCode and toString, and the class is Serializable.
 */
package com.telviren.idg.sdk.model;

import java.io.Serializable;

import lombok.Data;

/** What SDKServiceUtils.callAddInformationCard sends; an empty add_information_url takes the default endpoint. */
@Data
public class AddInformationParam implements Serializable {
    private String add_information_url;
    private String client_session;
    private String uuid_customer;
    private String card_id;
    private String card_category_id;
    private String full_name;
    private String dob;
    private String gender;
    private String recent_location;
    private String issue_date;
    private String issue_place;
    private String valid_date;
    private String origin_location;
    private String image_front_url;
    private String image_back_url;
}
