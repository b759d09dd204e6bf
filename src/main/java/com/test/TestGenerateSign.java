/*
 * Builds request signatures for GET and POST calls. Each sign method puts three auth headers, plus
 * the query parameters or the JSON body, into maps sorted case-insensitively. It joins method,
 * URL, headers and parameters, appends the secret key, URL-encodes the result as UTF-8 and hashes
 * it with SHA-256 into lowercase hex. Both methods share sha256Digest and toHexString, print
 * intermediate values with the secret masked, and keep no state between calls.
 */
package com.test;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class TestGenerateSign {
    
    /**
     * params holds alternating names and values, so its length must be even; an odd length reads
     * params[i+1] past the end and throws ArrayIndexOutOfBoundsException.
     */
    public static String generateSignOfGet(String appkey,String secretkey,String url,String[] params,long timestamp) throws Exception {
		ObjectMapper objectMapper = new ObjectMapper();
        Map<String, String> headers = new HashMap<>();
        headers.put("bt-auth-appkey", appkey);
        headers.put("bt-auth-nonce", "aaaaaaaaaaaaaas2");//此处的nonce先写成固定的
        headers.put("bt-auth-timestamp", String.valueOf(timestamp));

        //请求头排序
        TreeMap<String, String> sortHeaderMap = new TreeMap<>(Comparator.comparing(String::toLowerCase));
        sortHeaderMap.putAll(headers);

        //parameters
        Map<String, Object> parameters = new HashMap<>();
        // Steps by two; a repeated name keeps its later value because HashMap.put overwrites.
        for (int i = 0; i < params.length;i++,i++){
            parameters.put(params[i],params[i+1]);
        }
        //参数排序
        TreeMap<String,Object> sortParameterMap = new TreeMap<>(Comparator.<String, String>comparing(String::toLowerCase).thenComparing(Comparator.naturalOrder()));
        // Keys that differ only in case stay separate entries, ordered by their exact case.
        sortParameterMap.putAll(parameters);

        //签名str
        StringBuilder signStr = new StringBuilder();
        // Entries are joined with no separators; e.g. url "/v1/x" with params {"b","2","a","1"}
        // gives "GET/v1/xbt-auth-appkey:K…bt-auth-timestamp:Ta=1b=2" before the secret.
        signStr.append("GET").append(url);
        for(Map.Entry<String,String> header : sortHeaderMap.entrySet()){
            signStr.append(header.getKey().toLowerCase()).append(":").append(header.getValue());
        }
        for(Map.Entry<String,Object> parameter: sortParameterMap.entrySet()){
            signStr.append(parameter.getKey().toLowerCase()).append("=").append(parameter.getValue());
        }
        signStr.append(secretkey);
        // The whole string, secret included, is URL-encoded before hashing, so the digest covers
        // the encoded form, e.g. ':' becomes "%3A" and '/' becomes "%2F".
        byte[] bytes = URLEncoder.encode(signStr.toString(), "UTF-8").getBytes("UTF-8");
        String sign = sha256Digest(bytes);

        System.out.println("headers is: "+objectMapper.writeValueAsString(sortHeaderMap));
        System.out.println("sortParameterMap is: "+objectMapper.writeValueAsString(sortParameterMap));
        //密钥部分不输出
        System.out.println("sign before sha256 is: "+signStr.substring(0, signStr.length() - String.valueOf(secretkey).length())+"******");
        System.out.println("timestamp is: "+timestamp);
        System.out.println("sign is: "+ sign);

        return sign;
    }
    
    /**
     * params is the raw JSON body; the literal "**" marks a request without body, in which case
     * only method, URL, headers and secret are signed.
     */
    public static String generateSignOfPost(String appkey,String secretkey,String url,String params,long timestamp) throws Exception {
		ObjectMapper objectMapper = new ObjectMapper();
        Map<String, String> headers = new HashMap<>();
        headers.put("bt-auth-appkey", appkey);
        headers.put("bt-auth-nonce", "aaaaaaaaaaaaaas2");//此处的nonce先写成固定的
        headers.put("bt-auth-timestamp", String.valueOf(timestamp));

        //请求头排序
        TreeMap<String, String> sortHeaderMap = new TreeMap<>(Comparator.comparing(String::toLowerCase));
        sortHeaderMap.putAll(headers);
        TreeMap<String,Object> sortPostBody = null;
        if(!params.equals("**")) {
	        //parameters
	        Map<String, Object> post = new HashMap<>();
	        //正则去除换行符、空格
	        post.put("json",params.replaceAll("\\s","").replaceAll("\n",""));
	        //参数排序
	        sortPostBody = new TreeMap<>(Comparator.comparing(String::toLowerCase));
	        sortPostBody.putAll(post);
        }else {
        	System.out.println("body id null");
        }

        //签名str
        StringBuilder signStr = new StringBuilder();
        signStr.append("POST").append(url);
        for(Map.Entry<String,String> header : sortHeaderMap.entrySet()){
            signStr.append(header.getKey().toLowerCase()).append(":").append(header.getValue());
        }
        if(sortPostBody == null) {
        	System.out.println("body id null2");
        }else {
        	for(Map.Entry<String,Object> parameter: sortPostBody.entrySet()){
                signStr.append(parameter.getKey().toLowerCase()).append("=").append(parameter.getValue());
                System.out.println(signStr);
            }
        }
        signStr.append(secretkey);
        byte[] bytes = URLEncoder.encode(signStr.toString(), "UTF-8").getBytes("UTF-8");
        String sign = sha256Digest(bytes);
        
        System.out.println("headers is: "+objectMapper.writeValueAsString(sortHeaderMap));
        //密钥部分不输出
        System.out.println("sign before sha256 is: "+signStr.substring(0, signStr.length() - String.valueOf(secretkey).length())+"******");
        System.out.println("timestamp is: "+timestamp);
        System.out.println("sign is: "+ sign);

        return sign;
    }
    
    /**
     * Returns the 64-character lowercase hex form of the 32-byte SHA-256 digest.
     */
    public static String sha256Digest(byte[] content) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        return toHexString(md.digest(content));
    }

    public static String toHexString(byte[] digestBytes) {
        StringBuilder hexStr = new StringBuilder();
        for (byte b : digestBytes) {
            // Masking with 0xff turns the signed byte into 0..255, so -1 prints "ff" rather than a
            // negative number; %02x pads 10 to "0a".
            hexStr.append(String.format("%02x",0xff&b));
        }
        System.out.println(hexStr.toString());
        return hexStr.toString();
    }
    
    
}
