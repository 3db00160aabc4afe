/*
 * Declares Realm accessor pairs for a record holding id, jiangyiurl, title and four levelName
 * strings, plus a boolean isChooes and an int status. Every getter has a matching setter of the
 * same type.
 */
package io.realm;

/**
 * 讲义
 */

public interface DownloadJiangyiInfoRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$jiangyiurl();
    public String realmGet$levelName1();
    public String realmGet$levelName2();
    public String realmGet$levelName3();
    public String realmGet$levelName4();
    /**
     * isChooes and status are the only non-String fields in this record.
     */
    public boolean realmGet$isChooes();
    public int realmGet$status();
    public String realmGet$title();
    public void realmSet$id(String id);
    public void realmSet$jiangyiurl(String jiangyiurl);
    public void realmSet$levelName1(String levelName1);
    public void realmSet$levelName2(String levelName2);
    public void realmSet$levelName3(String levelName3);
    public void realmSet$levelName4(String levelName4);
    public void realmSet$isChooes(boolean isChooes);
    public void realmSet$status(int status);
    public void realmSet$title(String title);
}
