/*
 * Holds one dash camera's identity, firmware and connection details as plain mutable fields with
 * getters and setters, filled in elsewhere and read through Configs.driveInfo. getDriveTimeLong in
 * wifiInfomation reads its model (driveNO) and battery capacity to pick a connection time. Only
 * bat_capacity and nickname start as empty strings; the other strings stay null until set,
 * connected starts false and cam_brightness starts at 0.
 */
package com.tornelio.plugin.dataConfig;

/**
 * 行车记录仪硬件基本信息
 *
 */
public class driveInformation {
	private String brand;//品牌
	private String companyName;//开发商
	private String MAC;//mac地址
	private String serialNO;//序列号
	/**
	 * May stay null; getDriveTimeLong then matches against an empty string instead.
	 */
	private String driveNO;//机型
	private String versionNO;//版本号
	private String hardwareSoftwareVersion;
	private String hardwareVersion;
	private String sdkVersion;//sdk版本
	private String soc;//芯片平台
	/**
	 * Starts empty rather than null so the contains checks in getDriveTimeLong can run before any
	 * setter does.
	 */
	private String bat_capacity = "";//电池容量
	private String ssID;//ssid
	private String batch_no;//批次号
	private String random_num;//随机数
	private String wifi_mode;//wifi频段
	private int    cam_brightness;//摄像头亮度

	/**
	 * Defaults to an empty string so callers reading it before setNickname get no null.
	 */
	private String nickname = "";
	private boolean isBebirdConnect;
	private boolean connected = false;

	public String getBatch_no() {
		return batch_no;
	}

	public void setBatch_no(String batch_no) {
		this.batch_no = batch_no;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public boolean isBebirdConnect() {
		return isBebirdConnect;
	}

	public void setBebirdConnect(boolean bebirdConnect) {
		isBebirdConnect = bebirdConnect;
	}

	/**
	 * Empty until the board info gives one; getDriveTimeLong in wifiInfomation calls contains on it
	 * for R1/r1 models.
	 */
	public String getBat_capacity() {
		return bat_capacity;
	}

	/**
	 * Pass a non-null value: getDriveTimeLong calls contains on the result without checking for
	 * null.
	 */
	public void setBat_capacity(String bat_capacity) {
		this.bat_capacity = bat_capacity;
	}

	public String getSsID() {
		return ssID;
	}

	public void setSsID(String ssID) {
		this.ssID = ssID;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getMAC() {
		return MAC;
	}

	/**
	 * The field is upper case and the parameter is not, so the plain assignment writes the field
	 * without this.
	 */
	public void setMAC(String mAC) {
		MAC = mAC;
	}

	public String getSerialNO() {
		return serialNO;
	}

	public void setSerialNO(String serialNO) {
		this.serialNO = serialNO;
	}

	public String getDriveNO() {
		return driveNO;
	}

	public void setDriveNO(String driveNO) {
		this.driveNO = driveNO;
	}

	public String getVersionNO() {
		return versionNO;
	}

	public void setVersionNO(String versionNO) {
		this.versionNO = versionNO;
	}

	public String getHardwareSoftwareVersion() {
		return hardwareSoftwareVersion;
	}

	public void setHardwareSoftwareVersion(String hardwareSoftwareVersion) {
		this.hardwareSoftwareVersion = hardwareSoftwareVersion;
	}


	public String getHardwareVersion() {
		return hardwareVersion;
	}

	public void setHardwareVersion(String hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public String getSoc() {
		return soc;
	}

	public void setSoc(String soc) {
		this.soc = soc;
	}

	public String getRandom_num() {
		return random_num;
	}

	public void setRandom_num(String random_num) {
		this.random_num = random_num;
	}

	public String getWifi_mode() {
		return wifi_mode;
	}

	public void setWifi_mode(String wifi_mode) {
		this.wifi_mode = wifi_mode;
	}
	public void setCam_brightness(int cam_brightness) {
		this.cam_brightness = cam_brightness;
	}

	public int getCam_brightness() {
		return cam_brightness;
	}

}
