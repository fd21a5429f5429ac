/*
 * Holds string values for the loading, startup, web, shop, skin and dering logos and an
 * introduction URL, together with a skin id and a version string. Only skinId can be set through
 * the class; every other field is exposed read-only, so its value comes from whatever filled the
 * object.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class Skin {

    private String loadLogo;

    private String startupBgiPad;

    private String startupBgiPhone;

    private String webLogo;

    private String webShopLogo;
    /**
     * versionId is kept as a String while skinId is an int, so any numeric handling of the version
     * is left to the caller.
     */
    private int skinId;
    private String versionId;

    private String skinLogo1;
    private String skinLogo2;
    private String skinLogo3;
    private String skinLogo4;

    private String skinLogo5;

    private String introduceUrl;

    private String deringLogo1;
    private String deringLogo2;

    public void setSkinId(int skinId) {
        this.skinId = skinId;
    }

    public String getLoadLogo() {
        return loadLogo;
    }

    public String getStartupBgiPad() {
        return startupBgiPad;
    }

    public String getStartupBgiPhone() {
        return startupBgiPhone;
    }

    public String getWebLogo() {
        return webLogo;
    }

    public String getWebShopLogo() {
        return webShopLogo;
    }

    public int getSkinId() {
        return skinId;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getSkinLogo1() {
        return skinLogo1;
    }

    public String getSkinLogo2() {
        return skinLogo2;
    }

    public String getSkinLogo3() {
        return skinLogo3;
    }

    public String getSkinLogo4() {
        return skinLogo4;
    }

    public String getSkinLogo5() {
        return skinLogo5;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public String getDeringLogo1() {
        return deringLogo1;
    }

    public String getDeringLogo2() {
        return deringLogo2;
    }

}
