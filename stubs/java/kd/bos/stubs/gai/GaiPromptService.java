// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.stubs.gai;

import java.util.HashMap;
import java.util.Map;

import kd.bos.stubs.StubData;

/**
 * The AI platform's prompt service. Its prompts are the data in stubs/data/gai/prompts.json: a
 * template for each prompt id, with ${input} and ${variable} put in. The model is not rebuilt: the
 * rendered prompt is the llmValue. A prompt marked "outOfResources" answers as a model whose
 * resources are used up.
 */
public class GaiPromptService {
    @SuppressWarnings("unchecked")
    public Map<String, Object> syncCall(Long promptId, String input, Map<String, String> varParams) {
        Map<String, Object> prompts = (Map<String, Object>) StubData.read("gai/prompts.json").get("prompts");
        Map<String, Object> prompt = (Map<String, Object>) prompts.get(String.valueOf(promptId));
        Map<String, Object> response = new HashMap<>();
        if (prompt == null) {
            return failure(response, "404", "prompt " + promptId + " does not exist");
        }
        if (Boolean.TRUE.equals(prompt.get("outOfResources"))) {
            return failure(response, "403", "Arrearage: the model resources of prompt " + promptId + " are used up");
        }
        String text = ((String) prompt.get("template")).replace("${input}", String.valueOf(input));
        if (varParams != null) {
            for (Map.Entry<String, String> variable : varParams.entrySet()) {
                text = text.replace("${" + variable.getKey() + "}", String.valueOf(variable.getValue()));
            }
        }
        Map<String, Object> data = new HashMap<>();
        data.put("llmValue", text);
        response.put("errCode", "0");
        response.put("status", true);
        response.put("data", data);
        return response;
    }

    private static Map<String, Object> failure(Map<String, Object> response, String errCode, String errMsg) {
        response.put("errCode", errCode);
        response.put("status", false);
        response.put("errMsg", errMsg);
        return response;
    }
}
