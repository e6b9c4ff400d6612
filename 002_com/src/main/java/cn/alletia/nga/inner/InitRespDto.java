package cn.alletia.nga.inner;

/** The ad server's answer to the SDK's init: the app's id at the ad network, and the debug switch. */
public class InitRespDto {
    public String externalAppId;
    public int debugFlag;
}
