/*
 * Wraps calls to the ai/gai business services made through DispatchServiceHelper. queryLLMOnce
 * makes one prompt call and returns the model text, or throws on an error reply.
 * executeWorkflowTask runs a process skill in steps: aiChat picks assistant 10000 from the
 * assistant list, newChatSession reuses the given session or opens one through createNewSession
 * and newSession, and newChat sends the chat and replaces an expired session once. Replies are
 * JSON strings that JsonUtils reads into Jackson nodes.
 */
package kd.di.aiqia.common.utils;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.util.StringUtils;
import kd.di.aiqia.common.entity.json.JsonObject;
import kd.di.aiqia.common.exception.BusinessException;

/**
 * @Description ChatUtils工具类
 */

public class ChatUtils {

    private static final Log logger = LogFactory.getLog(ChatUtils.class);

    /**
     * Id of the only assistant aiChat uses. It is compared as text with each listed id, and parsed
     * to a Long when an expired session is replaced.
     */
    private static final String COSMIC_ID = "10000";

    private static final String PROCESSTYPE = "process";


    /**
     * errorCode value in a chat reply that makes newChat create a new session and resend the
     * request.
     */
    private static final String SESSION_EXPIRED_ERRCODE = "-201";

    private static final String SUCCESS = "0";
    /**
     * Calls GaiPromptService.syncCall with promptId, input and varParams, and returns
     * data.llmValue. The result is null when the call succeeds but data is absent or empty. A null
     * reply, an errCode other than "0" or a false status throws instead.
     */
    public static String queryLLMOnce(String input, Map<String, String> varParams, Long promptId) {
        String llmValue = null;
        String paramsStr = JsonUtils.serializeObject(varParams);
        logger.info("ChatUtils queryLLMOnce request input : {}, promptId: {}, paramsStr: {}", input, promptId, paramsStr);
        Object[] params = {promptId, input, varParams};
        Map<String, Object> responseMap = (Map<String, Object>) DispatchServiceHelper.invokeBizService("ai", "gai", "GaiPromptService", "syncCall", params);
        if (responseMap != null) {
            String responseStr = JsonUtils.serializeObject(responseMap);
            // The reply map is turned back into JSON text so that JsonObject can read it and the
            // error branch can search the raw text.
            JsonObject response = JsonObject.parse(responseStr);
            String errorCode = response.getString("errCode");
            boolean status = response.getBooleanValue("status");
            logger.info("formatMaterial  response : {}", responseStr);
            if (SUCCESS.equals(errorCode) && status) {
                JsonObject data = response.getJsonObject("data");
                if (data != null && !data.isEmpty()) {
                    llmValue = data.getStringValue("llmValue");
                }
            } else {
                // A reply whose text holds any of these four markers becomes a BusinessException
                // carrying its errCode. Every other failure becomes a KDException with code -1 and
                // the reply's errMsg in the message.
                if (responseStr.contains("ModelArts.4905") || responseStr.contains("Arrearage")
                    || responseStr.contains("InvalidApiKey") || responseStr.contains("invalid_api_key")) {
                    logger.error("大模型资源不足，请联系管理员，错误码:{}", errorCode);
                    throw new BusinessException(errorCode, "大模型资源不足，请联系管理员");
                }
                String message = response.getStringValue("errMsg");
                throw new KDException(new ErrorCode("-1", ResManager.loadKDString("cosmic服务响应失败，失败原因：%s",
                    "MaterialAbilityService_0", "di-aiqa-business", message)));
            }
        }else {
            throw new KDException(new ErrorCode("-1", ResManager.loadKDString("cosmic服务无响应",
                "MaterialAbilityService_1", "di-aiqa-business")));
        }
        return llmValue;
    }

    /**
     * 执行任务
     *
     * @return sessionId
     */
    public static String executeWorkflowTask(String sessionId, Long processId, Object input, Map<String, Object> inputParams) {
        // sessionId may be null, empty or "0" to start a new session. The returned id is the one
        // actually used, which differs from the argument when a session was created or replaced.
        logger.info("ChatUtils executeWorkflowTask input :{} , inputParams :{}", input, inputParams);
        // Exceptions are logged and thrown on, so a failed task never looks started. If no
        // assistant matches, the result is an empty string.
        try {
            //调用cosmic任务流
            sessionId = aiChat(input, processId, sessionId, inputParams);
        } catch (Exception e) {
            logger.error("handleChatRequest任务流调用异常", e);
            throw e;
        }
        return sessionId;
    }


    /**
     * Returns the session id that newChatSession produces for the first item in data whose id is
     * 10000. The other arguments pass through unchanged.
     */
    private static String aiChat(Object input, Long processId, String sessionId, Map<String, Object> inputParams) {
        String effectiveSessionId = "";
        //获取助手列表信息
        String getAssistantsObj = (String) DispatchServiceHelper
                .invokeBizService("ai", "gai", "GaiService", "getAssistants", new Object[]{""});
        // Picture values are blanked before the reply is logged and parsed.
        getAssistantsObj = removePicture(getAssistantsObj);
        logger.info("1.获取助手清单-结果getAssistantsObj:{}", getAssistantsObj);

        JsonNode getAssistantNode = JsonUtils.deserialize(getAssistantsObj);
        JsonNode dataNode = getAssistantNode.path("data");
        for (JsonNode itemNode : dataNode) {
            // findValue walks the item depth-first in field order and returns the first id it
            // reaches, which can be a nested one if that appears earlier.
            Long id = itemNode.findValue("id").asLong();
            logger.info("智能体列表ID： {}  , 智能体节点信息： {}", id, itemNode.toString());
            if (COSMIC_ID.equals(id.toString())) {
                effectiveSessionId = newChatSession(id, input, processId, sessionId, inputParams);
                break;
            }
        }
        return effectiveSessionId;
    }


    private static String newChatSession(Long assistantId, Object input, Long processId, String sessionId, Map<String, Object> inputParams) {
        // A null, empty or "0" id means there is no session yet, so one is created for this
        // assistant before chatting.
        if (StringUtils.isEmpty(sessionId) || "0".equals(sessionId)) {
            sessionId = createNewSession(assistantId);
        }
        String effectiveSessionId = newChat(sessionId, processId, PROCESSTYPE, input, inputParams);
        logger.info("4.newChatSession会话接口-结果chatRespObj:{}", effectiveSessionId);
        return effectiveSessionId;
    }

    private static String createNewSession(Long assistantId) {
        String newSessionResp = newSession(assistantId);
        newSessionResp = removePicture(newSessionResp);
        JsonNode rootNode = JsonUtils.deserialize(newSessionResp);
        logger.info("2.createNewSession创建新会话-结果: {}", rootNode.toString());
        // Returns the first sessionId field found anywhere in the reply, as text.
        return rootNode.findValue("sessionId").asText();
    }

    private static String newSession(Long assistantId) {
        JSONObject object = new JSONObject();
        object.put("assistantId", assistantId);
        HashMap<Object, Object> hashMap = new HashMap<>(16);
        hashMap.put("cloudId", "di");
        hashMap.put("appId", "aiqia");
        hashMap.put("serviceName", "MaterialChatService");
        hashMap.put("methodName", "chatCallback");
        // callbackInfo names cloud di, app aiqia and MaterialChatService.chatCallback. It is sent
        // together with the assistant id as one JSON string to GaiService.newSession.
        object.put("callbackInfo", hashMap);
        logger.info("2.newSession 创建新会话-object:{}", object.toString());
        return (String) DispatchServiceHelper
                .invokeBizService("ai", "gai", "GaiService", "newSession",
                        new Object[]{object.toString()});
    }


    /**
     * Sends one chat message and returns the session id to use from then on: the given id, or a
     * newly created one when the reply's errorCode is -201. skillId carries the process id, and
     * query carries the raw input.
     */
    private static String newChat(String sessionId, Long skillId, String type, Object input, Map<String, Object> inputParams) {
        logger.info("newChat input ：{} , inputParams:{}", JsonUtils.serializeObject(input), JsonUtils.serializeObject(inputParams));
        JSONObject chatObject = new JSONObject();
        chatObject.put("sessionId", sessionId);

        HashMap<Object, Object> messageHashMap = new HashMap<>(16);
        messageHashMap.put("skillId", skillId);
        messageHashMap.put("skillType", type);
        messageHashMap.put("inputParams", inputParams);
        messageHashMap.put("query", input);
        chatObject.put("message", messageHashMap);
        logger.info("3.newChat会话接口-param2:{}", chatObject.toString());
        String result = (String) DispatchServiceHelper
                .invokeBizService("ai", "gai", "GaiService", "chat",
                        new Object[]{chatObject.toString()});

        JsonNode rootNode = JsonUtils.deserialize(result);
        logger.info("newChat-话调用结束,result: {}", result);
        // session过期时重新创建会话并重新调用chat
        if (null != rootNode) {
            // path gives a missing node when errorCode is absent, and that node's text is empty,
            // so such replies are treated as not expired.
            JsonNode errCodeNode = rootNode.path("errorCode");
            String errCode = errCodeNode.asText();
            if (SESSION_EXPIRED_ERRCODE.equals(errCode)) {
                logger.info("session过期，重新创建创建回话");
                sessionId = createNewSession(Long.parseLong(COSMIC_ID));
                // Only the sessionId in the request already built is replaced. The message is
                // resent unchanged, and the reply to the resend is only logged.
                chatObject.put("sessionId", sessionId);
                Object reCallResult = DispatchServiceHelper
                        .invokeBizService("ai", "gai", "GaiService", "chat",
                                new Object[]{chatObject.toString()});
                logger.info("重新调用chat结果： {} , sessionId: {}", JsonUtils.serializeObject(reCallResult), sessionId);
            }
        }


        return sessionId;
    }

    /**
     * Replaces every "picture" string value with an empty one and allows spaces around the colon,
     * so "picture" : "abc" becomes "picture":"". The lazy match ends the value at the next double
     * quote.
     */
    private static String removePicture(String content) {
        String regex = "\"picture\"\\s*:\\s*\".*?\"";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        return matcher.replaceAll("\"picture\":\"\"");
    }

    /**
     * 获取技能id，未传入时取技能清单中的第一个
     *
     * @param processId AI助手技能id
     * @param skillsNode 技能清单
     * @return Long
     */
    private static Long getProcessId(Long processId, JsonNode skillsNode) {
        if (ObjectUtils.isEmpty(processId) || processId == 0) {
            if (!skillsNode.isEmpty() && !skillsNode.get(0).isEmpty() && skillsNode.get(0).findValue("id") != null) {
                return skillsNode.get(0).findValue("id").asLong();
            } else {
                logger.info("助手没有技能,不能完成测试");
                return 0L;
            }
        }
        return processId;
    }
}
