/*
 * Carries the eKYC comparison settings received as JSON, which are a list of config entries plus
 * an identity type. Each lookup method scans the list in order and returns the first entry whose
 * code equals that method's fixed key. It returns null when no entry matches or the list is empty.
 * Two pairs of methods share a key, so each method in a pair returns the same entry.
 */
package vnpt.it3.econtract.data.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import lombok.Data;

@Data
public class InfoEKYC {
    @SerializedName("config")
    @Expose
    private ArrayList<ConfigEKYC> config = new ArrayList<>();

    /**
     * Unlike config it has no default, so it stays null when the JSON omits it.
     */
    @SerializedName("identityType")
    @Expose
    private String identityType;

    /**
     * Lombok's generated equals calls this method, and because it is declared here Lombok does not
     * generate its own.
     */
    public boolean canEqual(Object o) {
        return o instanceof InfoEKYC;
    }

    public ConfigEKYC tyLeGiaTriHetHan() {
        for (ConfigEKYC configEKYC : config) {
            // Matching is exact and case-sensitive, and when codes repeat only the first entry in
            // list order is returned.
            if (configEKYC.getCode().equals("compareValidDate")) {
                return configEKYC;
            }
        }
        return null;
    }

    public ConfigEKYC tyLeGioiTinh() {
        for (ConfigEKYC configEKYC : config) {
            if (configEKYC.getCode().equals("compareGender")) {
                return configEKYC;
            }
        }
        return null;
    }

    public ConfigEKYC tyLeHoTen() {
        for (ConfigEKYC configEKYC : config) {
            if (configEKYC.getCode().equals("compareName")) {
                return configEKYC;
            }
        }
        return null;
    }

    public ConfigEKYC tyLeKhuonMat() {
        for (ConfigEKYC configEKYC : config) {
            if (configEKYC.getCode().equals("compareFace")) {
                return configEKYC;
            }
        }
        return null;
    }

    public ConfigEKYC tyLeNgayCap() {
        for (ConfigEKYC configEKYC : config) {
            if (configEKYC.getCode().equals("compareIssueDate")) {
                return configEKYC;
            }
        }
        return null;
    }

    public ConfigEKYC tyLeNgaySinh() {
        for (ConfigEKYC configEKYC : config) {
            if (configEKYC.getCode().equals("compareBirthDay")) {
                return configEKYC;
            }
        }
        return null;
    }

    public ConfigEKYC tyLeNoiCap() {
        for (ConfigEKYC configEKYC : config) {
            if (configEKYC.getCode().equals("compareIssuePlace")) {
                return configEKYC;
            }
        }
        return null;
    }

    public ConfigEKYC tyLeNoiCuTru() {
        for (ConfigEKYC configEKYC : config) {
            if (configEKYC.getCode().equals("compareRecentLocation")) {
                return configEKYC;
            }
        }
        return null;
    }

    /**
     * Uses the same key as tyLeNoiCuTru, so both methods return the same entry.
     */
    public ConfigEKYC tyLeNoiDK() {
        for (ConfigEKYC configEKYC : config) {
            if (configEKYC.getCode().equals("compareRecentLocation")) {
                return configEKYC;
            }
        }
        return null;
    }

    public ConfigEKYC tyLeNoiDangKyKhaiSinh() {
        for (ConfigEKYC configEKYC : config) {
            if (configEKYC.getCode().equals("compareOriginLocation")) {
                return configEKYC;
            }
        }
        return null;
    }

    /**
     * Uses the same key as tyLeNoiDangKyKhaiSinh, so both methods return the same entry.
     */
    public ConfigEKYC tyLeNoiSinh() {
        for (ConfigEKYC configEKYC : config) {
            if (configEKYC.getCode().equals("compareOriginLocation")) {
                return configEKYC;
            }
        }
        return null;
    }

    public ConfigEKYC tyLeQuocTich() {
        for (ConfigEKYC configEKYC : config) {
            if (configEKYC.getCode().equals("compareNationality")) {
                return configEKYC;
            }
        }
        return null;
    }

    /**
     * Callers must check for null before reading the entry, since a config without compareID
     * yields null here.
     */
    public ConfigEKYC tyLeSoGiayTo() {
        for (ConfigEKYC configEKYC : config) {
            if (configEKYC.getCode().equals("compareID")) {
                return configEKYC;
            }
        }
        return null;
    }
}
