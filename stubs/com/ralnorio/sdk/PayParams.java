/*
 * Stand-in for the Bz SDK's payment parameters: the fields the game sets and reads.
 */
package com.ralnorio.sdk;

/**
 * Plain holder whose toString gives the one-line form the BzPay stub prints and the tests match;
 * buyNum, coinNum, orderID and vip can only be set.
 */
public class PayParams {

	private int buyNum, coinNum, price, roleLevel;
	private String orderID, extension, productId, productName, productDesc, roleId, roleName, serverId, serverName, vip;

	public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
	public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
	public void setOrderID(String orderID) { this.orderID = orderID; }
	public String getExtension() { return extension; }
	public void setExtension(String extension) { this.extension = extension; }
	public int getPrice() { return price; }
	public void setPrice(int price) { this.price = price; }
	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public String getProductDesc() { return productDesc; }
	public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public int getRoleLevel() { return roleLevel; }
	public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setVip(String vip) { this.vip = vip; }

	@Override
	public String toString() {
		return "orderID=" + orderID + ", extension=" + extension + ", product=" + productId + " " + productName + " (" + productDesc
				+ "), price=" + price + ", buyNum=" + buyNum + ", coinNum=" + coinNum + ", role=" + roleId + " " + roleName
				+ " level " + roleLevel + " vip " + vip + ", server=" + serverId + " " + serverName;
	}
}
