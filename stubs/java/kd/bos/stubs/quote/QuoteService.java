// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.stubs.quote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.stubs.StubData;

/**
 * The pricing service. stubs/data/quote/quote.json holds, per entity, its "scheme" (the orgs it
 * prices for, the head and entry field paths it needs and the price field paths it answers) and its
 * "prices": condition values to match and the price values they give.
 */
public class QuoteService {
    private static final String SPLIT = "$$";

    public Map<Long, Map<String, Object>> queryMapKeyIgnoreExp(Long[] orgIds, String entityName) {
        Map<String, Object> scheme = scheme(entityName);
        Map<Long, Map<String, Object>> result = new HashMap<>();
        for (Long orgId : orgIds) {
            Map<String, Object> keys = new HashMap<>();
            boolean priced = scheme != null && ((List<?>) scheme.get("orgs")).stream().anyMatch(org -> String.valueOf(org).equals(String.valueOf(orgId)));
            keys.put("success", priced);
            if (priced) {
                keys.put("header", new ArrayList<>((List<?>) scheme.get("header")));
                keys.put("entry", new ArrayList<>((List<?>) scheme.get("entry")));
                keys.put("result", new ArrayList<>((List<?>) scheme.get("result")));
            }
            result.put(orgId, keys);
        }
        return result;
    }

    /**
     * Per org, "billId$$field" for a head price and "billId$$entry$$seq$$field" for a row price, for
     * each row of condition values that a price matches; the bill id is the value of "id" and the seq
     * that of "entry.seq".
     */
    @SuppressWarnings("unchecked")
    public Map<Long, Map<String, Object>> quoteByMapIgnoreExpWithParam(Map<Long, List<Map<String, Object>>> propertiesMap,
        String entityName, Map<String, Object> param) {
        Map<String, Object> scheme = scheme(entityName);
        Map<Long, Map<String, Object>> result = new HashMap<>();
        propertiesMap.forEach((orgId, rows) -> {
            Map<String, Object> prices = new HashMap<>();
            prices.put("success", scheme != null);
            for (Map<String, Object> row : rows) {
                Map<String, Object> price = scheme == null ? null : match((List<Map<String, Object>>) scheme.get("prices"), row);
                if (price == null) {
                    continue;
                }
                ((Map<String, Object>) price.get("values")).forEach((path, value) -> {
                    String[] parts = path.split("\\.");
                    String billId = String.valueOf(row.get("id"));
                    prices.put(parts.length == 1 ? billId + SPLIT + path
                        : billId + SPLIT + parts[0] + SPLIT + row.get(parts[0] + ".seq") + SPLIT + parts[1], value);
                });
            }
            result.put(orgId, prices);
        });
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> scheme(String entityName) {
        return (Map<String, Object>) StubData.read("quote/quote.json").get(entityName);
    }

    /** The first price whose every condition equals, as text, the value of that path in the row. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> match(List<Map<String, Object>> prices, Map<String, Object> row) {
        for (Map<String, Object> price : prices) {
            Map<String, Object> conditions = (Map<String, Object>) price.get("conditions");
            if (conditions.entrySet().stream().allMatch(c -> String.valueOf(c.getValue()).equals(String.valueOf(row.get(c.getKey()))))) {
                return price;
            }
        }
        return null;
    }
}
