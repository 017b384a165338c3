/*
 * Lists material properties, each with a value, a name, an order number and a fromBaseData flag.
 */
package kd.di.aiqia.common.enums;

/**
 * 功能描述 物料rag索引属性枚举
 */
public enum MaterialRagPropEnum {

    /**
     * The four-argument constructor sets fromBaseData to false for CATEGORY, BRAND and MATERIAL.
     * The others use the three-argument form, which sets it to true. MATERIAL, ID and PICTURE
     * share order 99.
     */
    CATEGORY("category", "category", 0, false),
    BRAND("brand", "brand", 1, false),
    MATERIAL("material", "material", 99, false),
    NAME("name", "name", 2),
    ID("id", "id", 99),
    PICTURE("picturefield", "picturefield", 99),
    SPECIFICATION("modelnum", "modelnum", 4);

    private final String value;
    private final String name;
    private final Integer order;

    private final boolean fromBaseData;

    MaterialRagPropEnum(String value, String name, Integer order) {
        this.value = value;
        this.name = name;
        this.order = order;
        this.fromBaseData = true;
    }

    MaterialRagPropEnum(String value, String name, Integer order, boolean fromBaseData) {
        this.value = value;
        this.name = name;
        this.order = order;
        this.fromBaseData = fromBaseData;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public boolean isFromBaseData() {
        return fromBaseData;
    }

    /**
     * Matches on value ignoring case, so "ModelNum" returns SPECIFICATION. Null or unknown input
     * returns null.
     */
    public static MaterialRagPropEnum getEnumByValue(String originValue) {
        for (MaterialRagPropEnum materialRagPropEnum : values()) {
            if (materialRagPropEnum.value.equalsIgnoreCase(originValue)) {
                return materialRagPropEnum;
            }
        }
        return null;
    }
}
