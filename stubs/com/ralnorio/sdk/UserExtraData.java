/*
 * Stand-in for the Bz SDK's role record, which the game reports through BzUser.submitExtraData.
 */
package com.ralnorio.sdk;

/**
 * Setters only; toString prints every field, with unset numbers and times as 0.
 */
public class UserExtraData {

	private int dataType, serverID, moneyNum;
	private String serverName, roleID, roleName, roleLevel;
	private long roleCreateTime, roleLevelUpTime;

	public void setDataType(int dataType) { this.dataType = dataType; }
	public void setServerID(int serverID) { this.serverID = serverID; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setRoleID(String roleID) { this.roleID = roleID; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
	public void setRoleCreateTime(long roleCreateTime) { this.roleCreateTime = roleCreateTime; }
	public void setRoleLevelUpTime(long roleLevelUpTime) { this.roleLevelUpTime = roleLevelUpTime; }

	@Override
	public String toString() {
		return "dataType=" + dataType + ", server=" + serverID + " " + serverName + ", role=" + roleID + " " + roleName
				+ " level " + roleLevel + ", moneyNum=" + moneyNum + ", createTime=" + roleCreateTime + ", levelUpTime=" + roleLevelUpTime;
	}
}
