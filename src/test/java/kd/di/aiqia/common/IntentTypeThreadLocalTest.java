/*
 * Checks that IntentTypeThreadLocal keeps the intent type per thread. A value set here is not seen
 * by a task run on another thread, stays readable on this one, and is null after removeIntentType.
 */
package kd.di.aiqia.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

import kd.di.aiqia.common.utils.IntentTypeThreadLocal;

/** J19: intent per thread. */
class IntentTypeThreadLocalTest {

    @Test
    void valueBelongsToItsThreadUntilRemoved() throws Exception {
        IntentTypeThreadLocal.setIntentType("A");
        assertNull(CompletableFuture.supplyAsync(IntentTypeThreadLocal::getIntentType).get());
        assertEquals("A", IntentTypeThreadLocal.getIntentType());
        IntentTypeThreadLocal.removeIntentType();
        assertNull(IntentTypeThreadLocal.getIntentType());
    }
}
