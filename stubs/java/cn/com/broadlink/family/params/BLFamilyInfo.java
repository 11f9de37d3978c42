// Stand-in for cn.com.broadlink.family.params.BLFamilyInfo (BroadLink SDK): a family (home) of the BroadLink
// cloud; built empty or from the page's JSON (keys as the async layer answers them).
package cn.com.broadlink.family.params;

import org.json.JSONObject;

public class BLFamilyInfo {
    private String familyId;
    private String familyName;
    private String familyIconPath;
    private String familyVersion;
    private String familyCountry;
    private String familyProvince;
    private String familyCity;

    public BLFamilyInfo() {
    }

    public BLFamilyInfo(JSONObject json) {
        familyId = json.optString("familyId", null);
        familyName = json.optString("name", null);
        familyIconPath = json.optString("icon", null);
        familyVersion = json.optString("version", null);
        familyCountry = json.optString("country", null);
        familyProvince = json.optString("province", null);
        familyCity = json.optString("city", null);
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFamilyIconPath() {
        return familyIconPath;
    }

    public String getFamilyVersion() {
        return familyVersion;
    }

    public void setFamilyVersion(String familyVersion) {
        this.familyVersion = familyVersion;
    }

    public String getFamilyCountry() {
        return familyCountry;
    }

    public String getFamilyProvince() {
        return familyProvince;
    }

    public String getFamilyCity() {
        return familyCity;
    }
}
