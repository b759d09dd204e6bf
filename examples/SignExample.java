/*
 * Prints a GET and a POST signature built by the TestGenerateSign helpers from the same key,
 * secret, path and timestamp.
 */
import com.test.TestGenerateSign;

public class SignExample {
    public static void main(String[] args) throws Exception {
        long timestamp = System.currentTimeMillis();
        // GET parameters go in as one flat array of alternating keys and values.
        String getSign = TestGenerateSign.generateSignOfGet("myAppKey", "mySecret", "/api/orders",
                new String[]{"page", "1", "size", "20"}, timestamp);
        String postSign = TestGenerateSign.generateSignOfPost("myAppKey", "mySecret", "/api/orders",
                "{ \"item\": \"book\", \"count\": 2 }", timestamp);
        System.out.println("GET sign: " + getSign);
        System.out.println("POST sign: " + postSign);
    }
}
