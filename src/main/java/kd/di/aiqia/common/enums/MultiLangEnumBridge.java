/*
 * Stores an enum label's default text, resource id and owning system. Every call to loadKDString
 * resolves the text again through ResManager, so the returned wording follows whatever language is
 * current at that moment rather than at construction.
 */
package kd.di.aiqia.common.enums;

import java.io.Serializable;

import kd.bos.dataentity.resource.ResManager;

/**
 * 枚举多语言文本：默认文本、资源id与所属系统，文本在每次取用时按当前语言加载
 */
public class MultiLangEnumBridge implements Serializable {

    private static final long serialVersionUID = 1L;
    private final String text;
    private final String resourceId;
    private final String system;

    public MultiLangEnumBridge(String text, String resourceId, String system) {
        this.text = text;
        this.resourceId = resourceId;
        this.system = system;
    }

    public String loadKDString() {
        return ResManager.loadKDString(text, resourceId, system);
    }
}
