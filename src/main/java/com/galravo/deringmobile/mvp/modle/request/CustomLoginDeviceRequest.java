package com.galravo.deringmobile.mvp.modle.request;

public class CustomLoginDeviceRequest {
    public String APPId;//应用程序Id
    public String APPVersionId;//应用版本号
    public String DeviceName;//设备名称
    public String DeviceModel;//设备型号
    public String System;//操作系统
    public String SystemVersion;//系统版本
    public String SerialNumber;//设备串码
    public String IP;//设备IP
    public int ScreenHigh;//屏幕高度
    public int ScreenWidth;//屏幕宽度
}
