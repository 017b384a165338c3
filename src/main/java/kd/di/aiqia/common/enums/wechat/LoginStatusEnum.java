/*
 * Error codes and localized messages for login failures, each constant pairing a string code with
 * a MultiLangEnumBridge that loads its text on demand.
 */
package kd.di.aiqia.common.enums.wechat;

import kd.di.aiqia.common.enums.MultiLangEnumBridge;

/**
 * 登录相关错误提示.
 * 
 *
 */
public enum LoginStatusEnum {
	

	ILLEGAL("901",new MultiLangEnumBridge("token非法", "LoginStatusEnum_0", "di-aiqa-common")),

	PHONE_NOT_MATCH("902",new MultiLangEnumBridge("系统不存在该用户", "LoginStatusEnum_1", "di-aiqa-common")),
	
	TOKEN_EXPIRED("903",new MultiLangEnumBridge("token已过期失效", "LoginStatusEnum_2", "di-aiqa-common")),
	
	FAILD("904",new MultiLangEnumBridge("登录失败", "LoginStatusEnum_3", "di-aiqa-common")),
	
	WECHAT_CODE_EMPTY("905",new MultiLangEnumBridge("微信授权码为空", "LoginStatusEnum_4", "di-aiqa-common")),
	
	WECHAT_SIGNATURE_FAILED("906",new MultiLangEnumBridge("鉴权签名失败", "LoginStatusEnum_5", "di-aiqa-common")),
	
	UNREGISTER_FAILD("911",new MultiLangEnumBridge("注销失败", "LoginStatusEnum_11", "di-wxmplb-common")),
	
	LOG_OUT_FAILD("912",new MultiLangEnumBridge("登出失败", "LoginStatusEnum_12", "di-wxmplb-common"));
	
		private String code;
		
		private MultiLangEnumBridge bridge;
		
		private LoginStatusEnum(String code,MultiLangEnumBridge bridge) {
			
			this.code = code;
			this.bridge = bridge;
		}
		
		public String getCode() {
			return code;
		}
		
		public String getDescription() {
			// The text is fetched through the bridge on every call rather than cached in the
			// constant.
			return bridge.loadKDString();
		}
		
		/**
		 * 根据code获取描述
		 * @param code 编码
		 * @return 描述
		 */
		public static String getDescByCode(String code) {
			// Returns "" when no constant has the given code.
			String result = "";
			// This is a linear scan over the eight constants in declaration order, and the first
			// match wins. For example, "903" yields TOKEN_EXPIRED's description. A null code
			// throws NullPointerException at the equals call.
			for (LoginStatusEnum ie : LoginStatusEnum.values()) {
				
				if(code.equals(ie.getCode())) {
					result = ie.getDescription();
					break;
					
				}
			}
			return result;
		}
	
}
