/*
 * Checks automatic pricing (QuoteUtils, FetchPriceHelper) and system parameter reads
 * (SysParamHelper) against the stored parameters and prices per org and material. Two builders
 * make bills: a quotation with one zero-priced entry row per material, and a contract with org and
 * material on the head. Every expected value depends on that stored data; for example, org 100 has
 * auto-quote on and org 200 has it off. Changing the data changes these numbers.
 */
package kd.di.aiqia.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.di.aiqia.common.utils.CommonUtils;
import kd.di.aiqia.common.utils.DynamicObjectUtil;
import kd.di.aiqia.common.utils.FetchPriceHelper;
import kd.di.aiqia.common.utils.QuoteUtils;
import kd.di.aiqia.common.utils.SysParamHelper;

/** J14 automatic pricing and J15 system parameters, on the parameters and prices of stubs/data. */
class PricingAndParametersTest {

    /**
     * Each material becomes an entry row priced at zero. setSeq then numbers the rows, and the
     * fetch keys below expect the first row to be seq 1.
     */
    private static DynamicObject quotation(long orgId, long... materials) {
        DynamicObject bill = new DynamicObject(EntityMetadataCache.getDataEntityType("sm_quotation"));
        bill.set("org_id", orgId);
        DynamicObjectCollection rows = bill.getDynamicObjectCollection("entryentity");
        for (long material : materials) {
            DynamicObject row = new DynamicObject(rows.getDynamicObjectType());
            row.set("material_id", material);
            row.set("price", BigDecimal.ZERO);
            rows.add(row);
        }
        CommonUtils.setSeq(bill);
        return bill;
    }

    private static DynamicObject contract(long orgId, long material) {
        DynamicObject bill = new DynamicObject(EntityMetadataCache.getDataEntityType("conm_purcontract"));
        bill.set("org_id", orgId);
        bill.set("material_id", material);
        return bill;
    }

    @Test
    void fillsOnlyEmptyEntryPrices() {
        // Material 402 appears twice: row 1 is given a price of 40 and row 3 a tax price of 50, so
        // both already carry a price before doQuote runs.
        DynamicObject bill = quotation(100L, 401L, 402L, 403L, 402L);
        DynamicObjectCollection rows = bill.getDynamicObjectCollection("entryentity");
        rows.get(1).set("price", new BigDecimal("40"));
        rows.get(3).set("taxprice", new BigDecimal("50"));
        // Only rows with no non-zero price field are filled. Row 0 gets price 3.2, tax price 3.62
        // and currency 1. Rows 1 and 3 keep their values, row 3 even though its price is zero. Row
        // 2, for material 403, stays at zero.
        QuoteUtils.doQuote(new DynamicObject[] {bill});
        assertEquals(new BigDecimal("3.2"), rows.get(0).get("price"));
        assertEquals(new BigDecimal("3.62"), rows.get(0).get("taxprice"));
        assertEquals(BigDecimal.ZERO, rows.get(3).get("price"), "a later non-zero price field keeps the row");
        assertEquals(new BigDecimal("50"), rows.get(3).get("taxprice"));
        assertEquals(1L, rows.get(0).getLong("currency_id"));
        assertEquals(new BigDecimal("40"), rows.get(1).get("price"));
        assertEquals(0L, rows.get(1).getLong("currency_id"));
        assertEquals(BigDecimal.ZERO, rows.get(2).get("price"));
        // After quoting, the bill has an id above zero; the bill of an org without auto-quote,
        // below, gets no primary key.
        assertTrue(bill.getLong("id") > 0);
    }

    @Test
    void fillsAnEmptyHeadPriceWhereTheParameterListsTheBill() {
        DynamicObject empty = contract(100L, 402L);
        DynamicObject priced = contract(100L, 402L);
        priced.set("price", new BigDecimal("70"));
        DynamicObject notListed = contract(200L, 402L);
        // A head price is filled only when the org's parameter lists conm_purcontract and the
        // price is empty. So the org 100 empty bill gets 88.0, the priced bill keeps 70, and the
        // org 200 bill stays null.
        QuoteUtils.doQuote(new DynamicObject[] {empty, priced, notListed}, 7L);
        assertEquals(new BigDecimal("88.0"), empty.get("price"));
        assertEquals(new BigDecimal("70"), priced.get("price"));
        assertNull(notListed.get("price"));
    }

    @Test
    void leavesBillsOfAnOrgWithoutAutoQuote() {
        DynamicObject bill = quotation(200L, 401L);
        QuoteUtils.doQuote(new DynamicObject[] {bill});
        assertEquals(BigDecimal.ZERO, bill.getDynamicObjectCollection("entryentity").get(0).get("price"));
        assertNull(bill.getPkValue());
    }

    @Test
    void integrationFetchPriceGivesPricesPerOrgOrNull() {
        DynamicObject east = quotation(100L, 402L);
        DynamicObject west = quotation(200L, 401L);
        Map<Long, List<DynamicObject>> billMap = new HashMap<>();
        billMap.put(100L, Collections.singletonList(east));
        billMap.put(200L, Collections.singletonList(west));
        // Results are keyed by org, then by pkValue$$entryentity$$seq$$field. A map holding only
        // org 300 gives null, and the entity aiqa_prequote gives null as a whole.
        Map<Long, Map<String, Object>> prices = FetchPriceHelper.integrationFetchPrice(billMap, "sm_quotation", null);
        assertEquals(45.0, prices.get(100L).get(east.getPkValue() + "$$entryentity$$1$$price"));
        assertEquals(2, prices.get(200L).get(west.getPkValue() + "$$entryentity$$1$$currency"));
        assertNull(FetchPriceHelper.integrationFetchPrice(Collections.singletonMap(300L, Collections.singletonList(quotation(300L))), "sm_quotation", null));
        assertNull(FetchPriceHelper.integrationFetchPrice(billMap, "aiqa_prequote", null));
    }

    @Test
    void readsStoredParametersPerAppViewAndOrg() {
        // Each app helper reads one parameter for one org. The generic getSysParam with the same
        // key returns what the conm helper does, and org 300, which has no stored value, gives
        // null.
        assertEquals(Boolean.TRUE, SysParamHelper.getSysParam4sm(100L, "isautoquote"));
        assertEquals("pm_purorder,conm_purcontract", SysParamHelper.getSysParam4pm(100L, "autoquotebill"));
        assertEquals("strict", SysParamHelper.getSysParam4conm(100L, "contractcheck"));
        assertEquals("strict", SysParamHelper.getSysParam("04FF=O0EMI=4", null, 100L, "contractcheck"));
        assertNull(SysParamHelper.getSysParam4sm(300L, "isautoquote"));
        // Cross-org quoting is read from an org object, and a null org gives false.
        assertTrue(SysParamHelper.iscrossorgSmQuote(DynamicObjectUtil.getDynamicObjectById(100L, "bos_org")));
        assertFalse(SysParamHelper.iscrossorgSmQuote(null));
    }

    @Test
    void readsByAppNumber() {
        // App numbers match regardless of case. The second argument picks a view: for im, null
        // gives false while "07" gives true, so the same key can differ per view. An empty app
        // number gives null.
        assertEquals(SysParamHelper.getSysParam4sm(100L, "autoquotebill"), SysParamHelper.getSysParamByAppNumber("SM", null, 100L, "autoquotebill"));
        assertEquals(SysParamHelper.getSysParam4pm(100L, "autoquotebill"), SysParamHelper.getSysParamByAppNumber("pm", "15", 100L, "autoquotebill"));
        assertEquals(false, SysParamHelper.getSysParamByAppNumber("im", null, 100L, "negativestock"));
        assertEquals(true, SysParamHelper.getSysParamByAppNumber("im", "07", 100L, "negativestock"));
        assertNull(SysParamHelper.getSysParamByAppNumber("", null, 100L, "negativestock"));
    }

    @Test
    void batchAndListRules() {
        // Batch results are keyed by org id as a string, and org 300 still gets a key.
        Map<String, Object> batch = SysParamHelper.batchGetSysParam("/JJVQ13HQZAJ", "03", Arrays.asList(100L, 200L, 300L), "isautoquote");
        assertEquals(true, batch.get("100"));
        assertEquals(false, batch.get("200"));
        assertTrue(batch.containsKey("300"));
        // A bill is auto-quoted when the org's list names it. Org 100 lists conm_purcontract; orgs
        // 200 and 300 give false, and an empty bill name does not match.
        assertTrue(SysParamHelper.isAutoQuoteBySysParam4Pm(100L, "conm_purcontract"));
        assertFalse(SysParamHelper.isAutoQuoteBySysParam4Pm(200L, "conm_purcontract"));
        assertFalse(SysParamHelper.isAutoQuoteBySysParam4Pm(300L, "conm_purcontract"));
        assertTrue(SysParamHelper.isAutoQuoteBySysParam4Sm(100L, "sm_salorder"));
        assertFalse(SysParamHelper.isAutoQuoteBySysParam4Sm(100L, ""));
    }

    @Test
    void migrationFromMapAndOperateOption() {
        // Migration means customParamMap.importProcess equals "imsc", and the match is
        // case-sensitive. A null map gives false. On an OperateOption the same value is read from
        // a JSON string variable, and false is returned until that variable is set.
        assertTrue(SysParamHelper.isMigrate(Collections.singletonMap("customParamMap", Collections.singletonMap("importProcess", "imsc"))));
        assertFalse(SysParamHelper.isMigrate(Collections.singletonMap("customParamMap", Collections.singletonMap("importProcess", "IMSC"))));
        assertFalse(SysParamHelper.isMigrate((Map<String, Object>) null));
        OperateOption option = OperateOption.create();
        assertFalse(SysParamHelper.isMigrate(option));
        option.setVariableValue("customParamMap", "{\"importProcess\":\"imsc\"}");
        assertTrue(SysParamHelper.isMigrate(option));
    }
}
