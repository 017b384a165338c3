/*
 * Builds chat-completion JSON bodies with a system message and a user message, and sends them by
 * POST over HttpURLConnection to API_URL with a bearer Authorization header made from API_KEY.
 * identifyImage passes a non-streaming body from constructBody to sendPostRequestNoStream and
 * returns the raw response text, or null when anything throws. sendPostRequestStream instead
 * returns the still-open connection on HTTP 200, so the caller reads the streamed reply itself.
 * Its bodies come from constructBody with isStream true or from buildRequestJson, which always
 * requests streaming. The class keeps no mutable state; both senders read only the two static
 * constants.
 */
package kd.di.aiqia.common.utils;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.commons.lang3.StringUtils;

public class QwenVLChatCallerUtils {

	private static final Log logger = LogFactory.getLog(QwenVLChatCallerUtils.class);

	/**
	 * Sent as the bearer token by both request methods; unlike API_URL it is fixed in code and not
	 * read from a system property.
	 */
	private static final String API_KEY = "YOUR_API_KEY";

	// The system property kd.di.aiqia.qwen.url, read once when the class loads, points the calls at
	// another endpoint.
	private static final String API_URL = System.getProperty("kd.di.aiqia.qwen.url", "https://dashscope.aliyuncs.com/compatible-mode/v1/chat/completions");

	/**
	 * 识别图片
	 * @param baseCode       图片base64
	 * @param modelName		 模型名称
	 * @param userInput		 用户输入
	 * @param systemPrompt	 发送系统消息
	 * @return 识别结果，异常时返回 null
	 */
	public static String identifyImage(String baseCode, String modelName, String userInput,  String systemPrompt){
		// The user input is written to the info log in full before the request is built.
		logger.info("QwenVLChatCallerUtils.identifyImage userInput :{}",userInput);
		try {
			// FALSE leaves the "stream" key out of the body, so the service answers with one
			// complete JSON document that can be read in a single pass.
			String body = constructBody(modelName,systemPrompt, baseCode, userInput,Boolean.FALSE);
			String responseBody = sendPostRequestNoStream(API_URL,body);
			JsonNode jsonNode = JsonUtils.deserialize(responseBody);
			// An "error" field is only logged here; the same body is still returned, so callers
			// must check for it themselves.
			if(jsonNode.get("error") != null){
				logger.error("{}:视觉模型调用异常 , 错误信息: {}",modelName,responseBody);
			}
			logger.info("图片识别结果: {}",responseBody);
			// Returns the whole response JSON, not the extracted answer text.
			return responseBody;
		}catch (Exception e){
			logger.error("{}:视觉模型调用异常 , 错误信息: {}",modelName,e);
		}
		return null;
	}




	//文件转换方法，将文件进行base64编码
	private static String encodeFileToBase64(String filePath) throws IOException{
		// Reads the whole file into memory; the Base64 text is about 4/3 of the file size, for
		// example a 3 MB file becomes a string of about 4 MB.
		byte[] fileContent=Files.readAllBytes(Paths.get(filePath));
		return Base64.getEncoder().encodeToString(fileContent);
	}


	// 发送POST请求
	private static String sendPostRequestNoStream(String urlStr, String jsonBody) throws IOException {
		// Never throws for an HTTP error status: a 200 reply returns its body, and any other
		// status returns "Error: " followed by the error body, so callers tell the two apart by
		// that prefix.
		URL url = new URL(urlStr);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Authorization", "Bearer " + API_KEY);
		conn.setRequestProperty("Content-Type", "application/json");
		conn.setDoOutput(true);

		// The output stream is closed before getResponseCode, which is the call that sends the
		// request and waits for the status.
		try (OutputStream os = conn.getOutputStream()) {
			byte[] input = jsonBody.getBytes("utf-8");
			os.write(input, 0, input.length);
		}

		int responseCode = conn.getResponseCode();
		System.out.println("Response Code: " + responseCode);

		// Only 200 counts as success; a 201 or a redirect status goes to the error branch.
		if (responseCode == HttpURLConnection.HTTP_OK) {
			try (BufferedReader br = new BufferedReader(
					new InputStreamReader(conn.getInputStream(), "utf-8"))) {
				StringBuilder response = new StringBuilder();
				String responseLine;
				while ((responseLine = br.readLine()) != null) {
					// Lines are trimmed and joined with no separator; JSON survives this because a
					// JSON string cannot hold a raw line break.
					response.append(responseLine.trim());
				}
				return response.toString();
			}
		} else {
			try (InputStream errorStream = conn.getErrorStream()) {
				try (BufferedReader br = new BufferedReader(
						new InputStreamReader(errorStream, "utf-8"))) {
					StringBuilder error = new StringBuilder();
					error.append("Error: ");
					String errorLine;
					while ((errorLine = br.readLine()) != null) {
						error.append(errorLine.trim());
					}
					return error.toString();
				}
			}
		}
	}

		/**
		 * On 200 the response stream is left unread, and the caller takes over reading it and
		 * disconnecting. Any other status logs the error body and throws RuntimeException, for
		 * example "Failed to send request with code: 401".
		 */
		public static HttpURLConnection sendPostRequestStream(String jsonBody) throws IOException {
			URL url = new URL(API_URL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Authorization", "Bearer " + API_KEY);
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setDoOutput(true);

			try (OutputStream os = conn.getOutputStream()) {
				byte[] input = jsonBody.getBytes("UTF-8");
				os.write(input, 0, input.length);
			}
			int responseCode = conn.getResponseCode();
			logger.info("QwenVLChatCallerUtils.sendPostRequestStream Response Code: {}",responseCode);
			if (responseCode == HttpURLConnection.HTTP_OK) {
				return conn;
			} else {
				try (InputStream errorStream = conn.getErrorStream()){
					try (BufferedReader br = new BufferedReader(new InputStreamReader(errorStream, "utf-8"))) {
						StringBuilder error = new StringBuilder();
						String line;
						while ((line = br.readLine()) != null) {
							error.append(line.trim());
						}
						logger.error("QwenVLChatCallerUtils.sendPostRequestStream error : {}",error.toString());
					}
				}
				throw new RuntimeException("Failed to send request with code: " + responseCode);
			}
		}

	/**
	 * Builds messages in a fixed order, system then user. Inside the user content the image part,
	 * when present, comes before the text part.
	 */
	public static String constructBody(String modelName,String systemPrompt ,String imageBase64, String userInput, boolean isStream){
		// 构造请求体
		Map<String, Object> systemMessage = new HashMap<>(16);
		systemMessage.put("role", "system");
		List<Map<String, Object>> systemContent = new ArrayList<>();
		Map<String, Object> systemText= new HashMap<>(16);
		systemText.put("type", "text");
		systemText.put("text", systemPrompt);
		systemContent.add(systemText);
		systemMessage.put("content", systemContent);


		Map<String, Object> userMessage = new HashMap<>(16);
		userMessage.put("role", "user");
		List<Map<String, Object>> userContent = new ArrayList<>();
		// A null or empty imageBase64 leaves out the image part, so the request becomes text only.
		if(!StringUtils.isEmpty(imageBase64)){
			Map<String, Object> imageUrl = new HashMap<>(16);
			imageUrl.put("type", "image_url");
			Map<String, Object> imageDetails = new HashMap<>(16);
			// The data URL always declares image/jpeg, whatever the format of the encoded bytes.
			imageDetails.put("url", "data:image/jpeg;base64," + imageBase64);
			imageUrl.put("image_url", imageDetails);
			userContent.add(imageUrl);
		}

		Map<String, Object> userText = new HashMap<>(16);
		userText.put("type", "text");
		userText.put("text", userInput);
		userContent.add(userText);
		userMessage.put("content", userContent);


		Map<String, Object> requestBodyMap = new HashMap<>(16);
		requestBodyMap.put("model", modelName);

		List<Map<String, Object>> messages = new ArrayList<>();
		messages.add(systemMessage);
		messages.add(userMessage);

		requestBodyMap.put("messages", messages);
		// When isStream is false no "stream" key is written at all, rather than false.
		if(isStream){
			requestBodyMap.put("stream", Boolean.TRUE);

		}

		return JsonUtils.serializeObject(requestBodyMap);
	}



	/**
	 * Builds a fixed four-message history: the system prompt, a hard-coded first user turn, the
	 * earlier assistant reply, then the new question. It always sets stream, so the body suits
	 * sendPostRequestStream.
	 */
	public static String buildRequestJson(String modelName, String systemPrompt, String previousAssistantResponse, String userQuestion) {
		Map<String, Object> systemMessage = new HashMap<>();
		systemMessage.put("role", "system");
		List<Map<String, Object>> systemContent = new ArrayList<>();
		Map<String, Object> systemText = new HashMap<>();
		systemText.put("type", "text");
		systemText.put("text", systemPrompt);
		systemContent.add(systemText);
		systemMessage.put("content", systemContent);

		Map<String, Object> userMessage1 = new HashMap<>();
		userMessage1.put("role", "user");
		List<Map<String, Object>> userContent1 = new ArrayList<>();
		Map<String, Object> userText1 = new HashMap<>();
		userText1.put("type", "text");
		// This first user turn is fixed text and ignores the method's arguments.
		userText1.put("text", "推荐适合灯具");
		userContent1.add(userText1);
		userMessage1.put("content", userContent1);

		Map<String, Object> assistantMessage = new HashMap<>();
		assistantMessage.put("role", "assistant");
		List<Map<String, Object>> assistantContent = new ArrayList<>();
		Map<String, Object> assistantText = new HashMap<>();
		assistantText.put("type", "text");
		assistantText.put("text", previousAssistantResponse);
		assistantContent.add(assistantText);
		assistantMessage.put("content", assistantContent);

		Map<String, Object> userMessage2 = new HashMap<>();
		userMessage2.put("role", "user");
		List<Map<String, Object>> userContent2 = new ArrayList<>();
		Map<String, Object> userText2 = new HashMap<>();
		userText2.put("type", "text");
		userText2.put("text", userQuestion);
		userContent2.add(userText2);
		userMessage2.put("content", userContent2);

		// 构造请求体
		List<Map<String, Object>> messages = new ArrayList<>();
		messages.add(systemMessage);
		messages.add(userMessage1);
		messages.add(assistantMessage);
		messages.add(userMessage2);

		Map<String, Object> requestBody = new HashMap<>();
		requestBody.put("model", modelName);
		requestBody.put("messages", messages);
		requestBody.put("stream", true);

		// 将请求体转换为JSON字符串
		return JsonUtils.serializeObject(requestBody);
	}




}
