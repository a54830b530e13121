/*
 * Holds Wi-Fi details for the dash camera and maps its model to a connection time.
 * getDriveTimeLong reads the model and battery capacity from Configs.driveInfo plus
 * Configs.driveMode, and returns the value of the first matching branch of nested tests.
 */
package com.tornelio.plugin.dataConfig;

/**
 * 行车记录仪ssid/网络强度
 *
 */
public class wifiInfomation {
	String wifiDriveName = "";
	String wifiName;//行车记录仪的名字
	String wifiStrength;//行车记录仪的wifi强度
	String RSSI;//RSSI
	String ipAddress;//行车记录仪的ip地址
	String BSSID;//路由器的mac地址
	
	public String getWifiDriveName() {
		// Strips every space and writes the result back into the field, so later reads also see
		// the stripped name.
		wifiDriveName = wifiDriveName.replace(" ", "");//去除空格
		return wifiDriveName;
	}
	//返回对应行车记录仪的时长 根据型号 命名规则
	/**
	 * 获取对应行车记录仪的可连接时长
	 */
	public int getDriveTimeLong()
	{
		int timeLong = 0;
		String mTempDriveName = "";
		// A null model becomes the empty string, which matches no model test, leaving 45 for a Z1
		// driveMode, 75 for Mini and 70 otherwise.
		if (Configs.driveInfo.getDriveNO() != null)
		{
			mTempDriveName = Configs.driveInfo.getDriveNO();
		}

		// Tests are case-sensitive substring matches checked in this order, so a name like S5R1
		// gets 60 here and never reaches the R1 rules.
		if (!mTempDriveName.contains("S5"))
		{
			if (!mTempDriveName.contains("R3"))
			{
				if (mTempDriveName.contains("X3") || mTempDriveName.contains("X1") || Configs.driveMode.contains("Z1"))
				{
					timeLong = 45;
				}
				else
				{
					if (mTempDriveName.contains("T15") || mTempDriveName.contains("MI3")
							|| mTempDriveName.contains("E3") || mTempDriveName.contains("W3")
							|| Configs.driveMode.contains("Mini"))
					{
						timeLong = 75;
					}
					else
					{
						// bat_capacity is "" until the board info gives one.
						if ((mTempDriveName.contains("R1")
								&& Configs.driveInfo.getBat_capacity().contains("180"))
								|| (mTempDriveName.contains("r1") && Configs.driveInfo
								.getBat_capacity().contains("180")))
						{
							// Example: model R1 with bat_capacity 1800mAh contains 180, so the
							// result is 60.
							timeLong = 60;
						}
						else
						{
							// Only upper-case R1 is tested for 300, so r1 with 300 falls to the 30
							// below.
							if (mTempDriveName.contains("R1")
									&& Configs.driveInfo.getBat_capacity().contains("300"))
							{
								timeLong = 60;
							}
							else
							{
								if (mTempDriveName.contains("R1") || mTempDriveName.contains("r6")
										|| mTempDriveName.contains("r1"))
								{
									timeLong = 30;
								}
								else
								{
									// Every remaining model, T5, C3, B3 or any other, ends at 70.
									if (mTempDriveName.contains("T5")
											|| mTempDriveName.contains("C3"))
									{
										timeLong = 70;
									}
									else
									{
										if (mTempDriveName.contains("B3"))
										{
											timeLong = 70;
										}
										else
										{
											timeLong = 70;
										}
									}
								}
							}

						}
					}
				}
			}
			else
			{
				timeLong = 50;
			}
		}
		else
		{
			timeLong = 60;
		}

		return timeLong;
	}

	public void setWifiDriveName(String wifiDriveName) {
		this.wifiDriveName = wifiDriveName;
	}
	public String getWifiName() {
		return wifiName;
	}
	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}
	public String getWifiStrength() {
		return wifiStrength;
	}
	public void setWifiStrength(String wifiStrength) {
		this.wifiStrength = wifiStrength;
	}
	public String getRSSI() {
		return RSSI;
	}
	public void setRSSI(String rSSI) {
		RSSI = rSSI;
	}
	public String getIpAddress() {
		return ipAddress;
	}
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	public String getBSSID() {
		return BSSID;
	}
	public void setBSSID(String bSSID) {
		BSSID = bSSID;
	}
}
