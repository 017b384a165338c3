/*
 * Mutable bean that carries identifiers, input text, clarification flags and types, a Material
 * content object and an output list string between callers. It has no logic beyond its accessors
 * and toString.
 */
package kd.di.aiqia.common.entity.material;

/**
 * 物料弹出框信息业务对象
 */
public class MaterialPopBO {

    /**
     * The Long ids are wrapper types and stay null until set, while isClarify defaults to false.
     */
    private Long processId;
    private String sessionId;
    private boolean isClarify;
    private String clarifyType;
    private String inputText;
    private String clarifyContentType;
    private Long materialId;

    private Long prequoteId;
    private Long entryId;

    private Material clarifiyContent;
    private String outputList;

    /**
     * Prints only the first seven fields, leaving out prequoteId, entryId, clarifiyContent and
     * outputList. clarifyContentType is shown without the quotes the other strings get.
     */
    @Override
    public String toString() {
        return "MaterialPopBO{" +
            "processId=" + processId +
            ", sessionId='" + sessionId + '\'' +
            ", isClarify=" + isClarify +
            ", clarifyType='" + clarifyType + '\'' +
            ", inputText='" + inputText + '\'' +
            ", clarifyContentType=" + clarifyContentType +
            ", materialId=" + materialId +
            '}';
    }

    public Long getProcessId() {
        return processId;
    }

    public void setProcessId(Long processId) {
        this.processId = processId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * With a boolean field named isClarify, the accessor pair isClarify/setClarify exposes a
     * JavaBeans property named clarify, not isClarify.
     */
    public boolean isClarify() {
        return isClarify;
    }

    public void setClarify(boolean clarify) {
        isClarify = clarify;
    }

    public String getClarifyType() {
        return clarifyType;
    }

    public void setClarifyType(String clarifyType) {
        this.clarifyType = clarifyType;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public Long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }

    public String getClarifyContentType() {
        return clarifyContentType;
    }

    public void setClarifyContentType(String clarifyContentType) {
        this.clarifyContentType = clarifyContentType;
    }

    public Long getPrequoteId() {
        return prequoteId;
    }

    public void setPrequoteId(Long prequoteId) {
        this.prequoteId = prequoteId;
    }

    public Long getEntryId() {
        return entryId;
    }

    public void setEntryId(Long entryId) {
        this.entryId = entryId;
    }

    /**
     * The clarifiyContent spelling is part of the accessor names, so bean-based mappers see
     * clarifiyContent as the property name.
     */
    public Material getClarifiyContent() {
        return clarifiyContent;
    }

    public void setClarifiyContent(Material clarifiyContent) {
        this.clarifiyContent = clarifiyContent;
    }

    public String getOutputList() {
        return outputList;
    }

    public void setOutputList(String outputList) {
        this.outputList = outputList;
    }
}
