// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keeps each control method invoked for the browser, as [key, method, args...], in order. */
public class ClientViewProxy implements IClientViewProxy {
    private final List<List<Object>> sent = new ArrayList<>();

    @Override
    public void invokeControlMethod(String key, String methodName, Object... args) {
        List<Object> call = new ArrayList<>(Arrays.asList(key, methodName));
        call.addAll(Arrays.asList(args));
        sent.add(call);
    }

    public List<List<Object>> getSent() {
        return sent;
    }
}
