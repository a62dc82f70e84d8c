/*
 * Collects the creation date and the front, rear and portrait hash strings, then turns them into
 * an org.json object for sending. The constructor stamps the date once; callers set the hashes and
 * then call toJSON.
 */
package com.telviren.idg.sdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telviren.idg.sdk.utils.EkycUtils;
import com.telviren.idg.sdk.utils.StringUtils;

import java.util.Date;

import org.json.JSONObject;

public class ExtraInfoObject {

  /**
   * Final and set only in the constructor, so each instance carries the moment it was created,
   * formatted by EkycUtils.formatDate. There is no setter for it.
   */
  @Expose
  @SerializedName("date")
  private final String date;
  @Expose
  @SerializedName("hash_front")
  private String hash_front;
  @Expose
  @SerializedName("hash_rear")
  private String hash_rear;
  @Expose
  @SerializedName("hash_portrait")
  private String hash_portrait;

  public ExtraInfoObject() {
    date = EkycUtils.formatDate(new Date());
  }

  public String getHash_front() {
    return hash_front;
  }

  public String getHash_portrait() {
    return hash_portrait;
  }

  public String getHash_rear() {
    return hash_rear;
  }

  public void setHash_front(String hash_front) {
    this.hash_front = hash_front;
  }

  public void setHash_portrait(String hash_portrait) {
    this.hash_portrait = hash_portrait;
  }

  public void setHash_rear(String hash_rear) {
    this.hash_rear = hash_rear;
  }

  public JSONObject toJSON() {
    JSONObject map = new JSONObject();
    try {
      // Null values are written as JSONObject.NULL, so the key is still emitted with a JSON null
      // instead of being dropped.
      map.put("date", date == null ? JSONObject.NULL : date);
      map.put("hash_front", hash_front == null ? JSONObject.NULL : hash_front);
      // The rear hash is only sent when present
      if (!StringUtils.isEmpty(hash_rear)) {
        map.put("hash_rear", hash_rear == null ? JSONObject.NULL : hash_rear);
      }
      map.put("hash_portrait", hash_portrait == null ? JSONObject.NULL : hash_portrait);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return map;
  }
}
