/*
 * Holds one clarification item as string fields and turns it into the value a caller needs through
 * dealClarifyObjectByType. That method reads clarifyType to choose the shape of the result. For
 * codes 2, 3, 4, 6 and 7 it also reads clarifyContentType to choose between returning the raw
 * content and wrapping or parsing it, so the type fields and the content must be set before the
 * call.
 */
package kd.di.aiqia.common.process;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.di.aiqia.common.utils.JsonUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description 澄清项
 */
public class ClarifyObject implements Serializable {

    private final static Log logger = LogFactory.getLog(ClarifyObject.class);


    private String clarifyType;

    private String clarifyContentType;

    private String entryId;

    private String prequoteId;

    /**
     * Raw content text. For types 3 and 4 with a content type other than 2, it must hold a JSON
     * object, because it is parsed into a Map.
     */
    private String clarifyContent;


    /**
     * 澄清项类型（1 项目名称-文本,2 品牌-下拉,3 产品模型-车型,4 产品模型-文本,5 项目编号-文本  ,6 产品型号-文本，7 产品型号-下拉）
     */
    public String getClarifyType() {
        return clarifyType;
    }

    public void setClarifyType(String clarifyType) {
        this.clarifyType = clarifyType;
    }

    /**
     * 澄清项内容类型(1智能识别，2手工录入)
     */
    public String getClarifyContentType() {
        return clarifyContentType;
    }

    public void setClarifyContentType(String clarifyContentType) {
        this.clarifyContentType = clarifyContentType;
    }

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public String getPrequoteId() {
        return prequoteId;
    }

    public void setPrequoteId(String prequoteId) {
        this.prequoteId = prequoteId;
    }

    public String getClarifyContent() {
        return clarifyContent;
    }

    /**
     * 处理对象
     *
     * @return Object
     */
    public Object dealClarifyObjectByType() {
        //1 项目名称-文本 , 5 项目编号-文本
        switch (clarifyType) {
            // clarifyType must be set before this call, since a switch on a null String throws
            // NullPointerException. Codes 1 and 5 return the content unchanged whatever the
            // content type.
            case "1":
            case "5":
                return getClarifyContent();

            //2 品牌-文本 / 下拉 , 6 产品型号-文本，7 产品型号-下拉
            case "2":
            case "6":
            case "7":
                //手工录入
                if (StringUtils.equals("2", getClarifyContentType())) {
                    return getClarifyContent();
                }
                //智能识别
                Map<String, String> brandMap = new HashMap<>(1);
                // Any content type other than "2", including null, takes this path, so content "X"
                // becomes the one-entry map {brand=X}.
                brandMap.put("brand", getClarifyContent());
                logger.info("ClarifyObject.dealClarifyObjectByType 7.brandMap={}", brandMap);
                return brandMap;

            //3 产品模型-车型  / 4 产品模型-文本
            case "3":
            case "4":
                //手工录入
                if (StringUtils.equals("2", getClarifyContentType())) {
                    return getClarifyContent();
                }
                //智能识别
                logger.info("ClarifyObject.dealClarifyObjectByType 4.clarifyContent={}", getClarifyContent());
                // JsonUtils parses the text into a Map, so content such as {"model":"A"} yields a
                // map with the key model.
                Map<String, Object> modelNode = JsonUtils.deserializeObject(getClarifyContent(), Map.class);
                logger.info("ClarifyObject.dealClarifyObjectByType 4.modelNode={}", modelNode);
                return modelNode;

            // Unknown codes yield an empty string rather than null.
            default:
                return "";
        }
    }


    public void setClarifyContent(String clarifyContent) {
        this.clarifyContent = clarifyContent;
    }
}
