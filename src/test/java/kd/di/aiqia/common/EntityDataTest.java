/*
 * Exercises DynamicObjectUtil, CommonUtils and related helpers on aiqa_prequote bills. Some bills
 * are built from cached metadata and others are loaded by id from the platform's data services.
 * The tests cover reading and writing reference values, loading by id or number, copying
 * properties, numbering entry rows, and setting base data through a form view's model. They also
 * cover a prompt tag lookup, an empty robot message, and change detection on references.
 */
package kd.di.aiqia.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.di.aiqia.common.entity.chat.MessageData;
import kd.di.aiqia.common.utils.CommonUtils;
import kd.di.aiqia.common.utils.DynamicObjectUtil;
import kd.di.aiqia.common.utils.QueryPromptUtils;

/** J13 entity data helpers, J18 prompt tag, J2 emptyTxtRobotMessage, J12 isRealChanged on references. */
class EntityDataTest {

    private static DynamicObject newBill() {
        // A bill built straight from metadata has no primary key, which is what isNewCreate
        // reports as new.
        return new DynamicObject(EntityMetadataCache.getDataEntityType("aiqa_prequote"));
    }

    private static DynamicObject addRow(DynamicObjectCollection rows) {
        // The row takes the collection's own entry type and is returned so nested collections can
        // be reached through it.
        DynamicObject row = new DynamicObject(rows.getDynamicObjectType());
        rows.add(row);
        return row;
    }

    @Test
    void readsWritesAndConvertsBillValues() {
        DynamicObject bill = newBill();
        // Setting pk 301 makes the reference resolve to the full customer record, name included;
        // the S variant returns the same pk as "301".
        DynamicObjectUtil.setDynamicObjectLPkValue(bill, "customer", 301L);
        assertEquals("Lumen Trading", bill.getDynamicObject("customer").getString("name"));
        assertEquals("301", DynamicObjectUtil.getDynamicObjectSPkValue(bill, "customer"));
        // Copies the customer pk into org on the same bill. On a fresh bill the L variant reads 0,
        // while getDynamicObjectID returns null.
        DynamicObjectUtil.copyDynamicObjectLPkValue(bill, "customer", bill, "org");
        assertEquals(0L, DynamicObjectUtil.getDynamicObjectLPkValue(newBill(), "org"));
        assertEquals(301L, DynamicObjectUtil.getDynamicObjectID(bill, "org"));
        assertEquals(301L, DynamicObjectUtil.getPkId(bill, "customer"));
        assertNull(DynamicObjectUtil.getDynamicObjectID(newBill(), "customer"));
        // An unknown field reads as 0 rather than throwing.
        assertEquals(0, DynamicObjectUtil.getInt(bill, "nosuchfield"));

        DynamicObject loaded = DynamicObjectUtil.getDynamicObjectById(9001L, "aiqa_prequote");
        // Loading with only "materials" selected still gives the multi-select ids in stored order,
        // 401 then 403.
        assertEquals(Arrays.asList(401L, 403L), DynamicObjectUtil.getBaseDataIds(
            BusinessDataServiceHelper.loadSingle(9001L, "aiqa_prequote", "materials").getDynamicObjectCollection("materials")));
        assertEquals(100L, DynamicObjectUtil.getDynamicObjectByNumber("ORG-100", "bos_org").getPkValue());
        assertEquals(9001L, CommonUtils.getLongId4Obj(loaded));
        // "*" loads every field; this bill's customer is 302, unlike the 301 set on the new bill
        // above.
        DynamicObject full = BusinessDataServiceHelper.loadSingle(9001L, "aiqa_prequote", "*");
        assertEquals(302L, CommonUtils.getIdFromDynamicObject(full, "customer"));
        assertEquals(Collections.singletonList(9101L), DynamicObjectUtil.getIdFromDynamicObjectEntry(full, "entryentity"));
        // Only the loaded bill has an entry row, so two bills flatten to 1 row.
        assertEquals(1, DynamicObjectUtil.convertEntryDynObjList(new DynamicObject[] {full, newBill()}, "entryentity").size());
        // convertArrays hands back the wrapped instance itself, not a copy.
        assertSame(full, DynamicObjectUtil.convertArrays(new ExtendedDataEntity[] {new ExtendedDataEntity(full)})[0]);
        // Asked by entity name, "price" exists in the metadata; asked on the loaded object,
        // "price" is false while "amount" is true.
        assertTrue(CommonUtils.isExistField("aiqa_prequote", "price"));
        assertFalse(CommonUtils.isExistField(full, "price"));
        assertTrue(CommonUtils.isExistField(full, "amount"));
    }

    @Test
    void newAndLoadedObjects() {
        assertTrue(DynamicObjectUtil.isNewCreate(newBill()));
        assertFalse(DynamicObjectUtil.isNewCreate(DynamicObjectUtil.getDynamicObjectById(9001L, "aiqa_prequote")));
    }

    @Test
    void copiesPropertiesWithIgnoreKeysAndMapping() {
        DynamicObject from = BusinessDataServiceHelper.loadSingle(9001L, "aiqa_prequote", "*");
        DynamicObject to = newBill();
        Set<String> ignore = new HashSet<>(Collections.singleton("billno"));
        // With false as the last argument, the primary key is not copied. billno is skipped
        // because it is in the ignore set, and the call itself adds "id" to the caller's set. org
        // receives the source's customer, 302, through the mapping.
        DynamicObjectUtil.copyProperties(to, from, ignore, Collections.singletonMap("org", "customer"), false);
        assertNull(to.getPkValue());
        assertNull(to.getString("billno"));
        assertTrue(ignore.contains("id"));
        assertEquals(302L, DynamicObjectUtil.getDynamicObjectLPkValue(to, "org"));
        // The amount and multi-select materials come across from the source.
        assertEquals(new BigDecimal("25.5"), to.get("amount"));
        assertEquals(Arrays.asList(401L, 403L), DynamicObjectUtil.getBaseDataIds(to.getDynamicObjectCollection("materials")));
        DynamicObject copy = newBill();
        // This overload copies only the named fields, so billno arrives and amount stays null.
        DynamicObjectUtil.copyProperties(copy, from, "billno");
        assertEquals("PQ-9001", copy.getString("billno"));
        assertNull(copy.get("amount"));
    }

    @Test
    void numbersNestedEntryRowsFromTheStartRowIndex() {
        DynamicObject bill = newBill();
        DynamicObjectCollection rows = bill.getDynamicObjectCollection("entryentity");
        // With a start index of 10, top-level rows get seq 11 and 12, while rows of the nested
        // sub-entry are numbered from 1 on their own.
        rows.setStartRowIndex(10);
        addRow(rows);
        DynamicObjectCollection subRows = addRow(rows).getDynamicObjectCollection("subentryentity");
        addRow(subRows);
        addRow(subRows);
        bill.set("materials", new Object[] {401L});
        CommonUtils.setSeq(bill);
        assertEquals(11, rows.get(0).getInt("seq"));
        assertEquals(12, rows.get(1).getInt("seq"));
        assertEquals(Arrays.asList(1, 2), Arrays.asList(subRows.get(0).get("seq"), subRows.get(1).get("seq")));
    }

    @Test
    void setsBaseDataThroughTheViewModel() {
        DynamicObject bill = newBill();
        addRow(bill.getDynamicObjectCollection("entryentity"));
        FormShowParameter parameter = new FormShowParameter();
        parameter.setAppId("om");
        // App id "om" is what makes isOmBill true; a view whose parameter has no app id gives
        // false.
        FormView view = new FormView(parameter, new DataModel(bill));
        assertTrue(CommonUtils.isOmBill(view));
        // The multi-select is replaced by exactly {402, 403}, whereas an empty set leaves those
        // two in place.
        CommonUtils.setMultiBaseDataForModel(view.getModel(), new HashSet<>(Arrays.asList(402L, 403L)), "materials");
        assertEquals(new HashSet<>(Arrays.asList(402L, 403L)), CommonUtils.getBaseDataIdSet(bill, "materials"));
        CommonUtils.setMultiBaseDataForModel(view.getModel(), Collections.emptySet(), "materials");
        assertEquals(2, bill.getDynamicObjectCollection("materials").size());
        // Sets material 402 on row 0 and resolves its name. "material#0", the field key joined to
        // the row index, is recorded as the updated field.
        CommonUtils.setAndUpdateValue("material", 402L, 0, view);
        assertEquals("Ceiling light", bill.getDynamicObjectCollection("entryentity").get(0).getString("material.name"));
        assertEquals(Collections.singletonList("material#0"), view.getUpdatedFields());
        // A padded string pk is trimmed to 302, and pk 0L clears the reference to null.
        DynamicObjectUtil.setBaseDataByPkValue(view.getModel(), "customer", " 302 ");
        assertEquals(302L, bill.getLong("customer_id"));
        DynamicObjectUtil.setBaseDataByPkValue(view.getModel(), "customer", 0L);
        assertNull(bill.get("customer"));
        assertTrue(CommonUtils.getBaseDataIdSet(newBill(), "materials").isEmpty());
        assertFalse(CommonUtils.isOmBill(new FormView(new FormShowParameter(), null)));
    }

    @Test
    void promptTagOfConfigRow() {
        // A config bill's prompt tag is returned; for a bill number that yields none the result is
        // "".
        assertEquals("quote", QueryPromptUtils.getPromptByBillNo("CFG-QUOTE"));
        assertEquals("", QueryPromptUtils.getPromptByBillNo("CFG-NONE"));
    }

    @Test
    void emptyRobotMessageCarriesConversationAndCustomer() {
        // Only "customerid" is loaded, yet the message carries conversation id 5001 and customer
        // id 301 as strings, type "robot" and a null msg.
        DynamicObject conversation = BusinessDataServiceHelper.loadSingle(5001L, "aiqa_conversation", "customerid");
        List<MessageData> messages = MessageData.emptyTxtRobotMessage(conversation);
        assertEquals("5001", messages.get(0).getConversationId());
        assertEquals("301", messages.get(0).getCustomerId());
        assertEquals("robot", messages.get(0).getType());
        assertNull(messages.get(0).getMsg());
    }

    @Test
    void referenceChangesCompareByPrimaryKey() {
        // Two separate loads of customer 301 count as unchanged and equal because references
        // compare by primary key, and 302 counts as a change. OrmLocaleValue compares its
        // localized text, so an empty one differs from "lamp".
        DynamicObject customer = DynamicObjectUtil.getDynamicObjectById(301L, "bd_customer");
        DynamicObject same = DynamicObjectUtil.getDynamicObjectById(301L, "bd_customer");
        DynamicObject other = DynamicObjectUtil.getDynamicObjectById(302L, "bd_customer");
        assertFalse(CommonUtils.isRealChanged(new ChangeData(customer, same)));
        assertTrue(CommonUtils.isRealChanged(new ChangeData(customer, other)));
        assertTrue(CommonUtils.isObjectEquals(customer, same));
        OrmLocaleValue name = new OrmLocaleValue();
        name.setLocaleValue("lamp");
        OrmLocaleValue renamed = new OrmLocaleValue();
        renamed.setLocaleValue("lamp");
        assertFalse(CommonUtils.isRealChanged(name, renamed));
        renamed.setLocaleValue("LED lamp");
        assertTrue(CommonUtils.isRealChanged(name, renamed));
        assertTrue(CommonUtils.isRealChanged(name, new OrmLocaleValue()));
    }
}
