/*
 * Mutable bean for one store's settings: its id, name and default paper id, six need* string
 * values, a VIP expiry, a creator id and a count of remaining VIP combo uses. The storeId,
 * storeName, defaultPaperId and need* fields match the parameters NineTypeHttpClient.setStoreInfo
 * sends, one for one, so its getters can feed that request directly. No field is validated or
 * converted here.
 */
package cn.drabevex.exam.ninetype.entity;

public class StoreInfo {
    /**
     * An empty or "0" value makes NineTypeHttpClient.setStoreInfo call storeAdd instead of
     * storeUpdate.
     */
    private String storeId;
    private String storeName;
    private String defaultPaperId;
    private String needName;
    private String needPhone;
    private String needEmail;
    private String needAge;
    private String needSex;
    private String needReferrer;

    /**
     * Kept as raw text; nothing in this class parses it or compares it as a time.
     */
    private String vipExpireAt;
    private String createUserId;

    /**
     * Defaults to 0, so an instance whose setter was never called reports zero remaining combo
     * uses rather than null.
     */
    private int vipComboTimesLeft = 0;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getNeedEmail() {
        return needEmail;
    }

    public void setNeedEmail(String needEmail) {
        this.needEmail = needEmail;
    }

    public String getNeedName() {
        return needName;
    }

    public void setNeedName(String needName) {
        this.needName = needName;
    }

    public String getNeedPhone() {
        return needPhone;
    }

    public void setNeedPhone(String needPhone) {
        this.needPhone = needPhone;
    }

    public int getVipComboTimesLeft() {
        return vipComboTimesLeft;
    }

    public void setVipComboTimesLeft(int vipComboTimesLeft) {
        this.vipComboTimesLeft = vipComboTimesLeft;
    }

    public String getDefaultPaperId() {
        return defaultPaperId;
    }

    public void setDefaultPaperId(String defaultPaperId) {
        this.defaultPaperId = defaultPaperId;
    }

    public String getVipExpireAt() {
        return vipExpireAt;
    }

    public void setVipExpireAt(String vipExpireAt) {
        this.vipExpireAt = vipExpireAt;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getNeedAge() {
        return needAge;
    }

    public void setNeedAge(String needAge) {
        this.needAge = needAge;
    }

    public String getNeedSex() {
        return needSex;
    }

    public void setNeedSex(String needSex) {
        this.needSex = needSex;
    }

    public String getNeedReferrer() {
        return needReferrer;
    }

    public void setNeedReferrer(String needReferrer) {
        this.needReferrer = needReferrer;
    }
}
