/*
 * Checks the lookup helpers of several enums: code to description, description to code, code or
 * value to constant, and what each kind of lookup gives on a miss. Each test calls static helpers
 * directly and shares no state, so the tests can run in any order.
 */
package kd.di.aiqia.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import kd.di.aiqia.common.enums.BillStatusEnum;
import kd.di.aiqia.common.enums.ChatTypeEnum;
import kd.di.aiqia.common.enums.ClarifyAttrTypeEnum;
import kd.di.aiqia.common.enums.ClarifyContentTypeEnum;
import kd.di.aiqia.common.enums.ConversStatusEnum;
import kd.di.aiqia.common.enums.HistoryAvgPriceTypeEnum;
import kd.di.aiqia.common.enums.HistoryPriceTaskLogStatusEnum;
import kd.di.aiqia.common.enums.MaterialRagPropEnum;
import kd.di.aiqia.common.enums.PurchaseIntentEnum;
import kd.di.aiqia.common.enums.TimeRangeEnum;
import kd.di.aiqia.common.enums.wechat.LoginStatusEnum;

/** J3: enum texts and lookups. */
class EnumsTest {

    /**
     * Each expected text is the literal the enum stores, so changing a stored text fails here.
     * getDescByCode and getCodeByDesc are checked as inverses on the same pair for
     * ClarifyAttrTypeEnum.
     */
    @Test
    void descriptionsComeThroughTheLanguageBridge() {
        assertEquals("品牌澄清", ClarifyAttrTypeEnum.getDescByCode("2"));
        assertEquals("2", ClarifyAttrTypeEnum.getCodeByDesc("品牌澄清"));
        assertSame(ClarifyAttrTypeEnum.CATEGORY_CLARIFIED, ClarifyAttrTypeEnum.getValueByCode("7"));
        assertEquals("查看更多", ClarifyContentTypeEnum.getDescByCode("1"));
        assertEquals("2", ClarifyContentTypeEnum.getCodeByDesc("无产品"));
        assertSame(ClarifyContentTypeEnum.ADD_MATERIAL, ClarifyContentTypeEnum.getValueByCode("2"));
        assertEquals("Approved", BillStatusEnum.getDescByCode("C"));
        assertEquals("价格维护，缺货采购", PurchaseIntentEnum.getDescByCode("D"));
        assertEquals("token已过期失效", LoginStatusEnum.getDescByCode("903"));
        assertEquals("登出失败", LoginStatusEnum.LOG_OUT_FAILD.getDescription());
    }

    @Test
    void unknownCodesGiveEmptyOrNullAndNullCodesThrow() {
        // Code matching is exact: "07" does not hit the constant with code "7" from the test
        // above, and the miss gives an empty string rather than null.
        assertEquals("", ClarifyAttrTypeEnum.getDescByCode("07"));
        assertEquals("", ClarifyContentTypeEnum.getCodeByDesc("no such"));
        assertNull(ClarifyAttrTypeEnum.getValueByCode("9"));
        assertEquals("", LoginStatusEnum.getDescByCode("000"));
        // BillStatusEnum throws on a null code, while TimeRangeEnum.getByCode returns null for the
        // same input. A caller must know which style each enum uses.
        assertThrows(NullPointerException.class, () -> BillStatusEnum.getDescByCode(null));
        assertNull(TimeRangeEnum.getByCode(null));
        // The upper-case spelling misses here and the lower-case one matches below, so this lookup
        // is case-sensitive. HistoryPriceTaskLogStatusEnum is case-sensitive the other way: it
        // matches only "SUCCESS", not "success".
        assertNull(HistoryAvgPriceTypeEnum.getByCode("CUSTOMER_MATERIAL_AVG"));
    }

    @Test
    void lookupsByCodeAndValue() {
        assertEquals(30, TimeRangeEnum.getByCode("last_30_days").getDays());
        assertSame(HistoryAvgPriceTypeEnum.MARKET_MATERIAL_AVG, HistoryAvgPriceTypeEnum.getByCode("market_material_avg"));
        assertNull(HistoryPriceTaskLogStatusEnum.getByCode("success"));
        assertEquals("成功", HistoryPriceTaskLogStatusEnum.getByCode("SUCCESS").getName());
        assertNotEquals(HistoryPriceTaskLogStatusEnum.RUNNING.getName(), HistoryPriceTaskLogStatusEnum.FAILED.getName());
        assertSame(ChatTypeEnum.CHAT, ChatTypeEnum.getEnumByValue("chat"));
        // Value lookups go by the stored value, here "b", not by the constant's name.
        assertSame(ConversStatusEnum.TCWLQD, ConversStatusEnum.getEnumByValue("b"));
        assertNull(ConversStatusEnum.getEnumByValue(null));
        assertSame(MaterialRagPropEnum.PICTURE, MaterialRagPropEnum.getEnumByValue("PictureField"));
    }
}
