package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

// Permission request contract; kind 1 asks for several permissions and answers permission -> granted.
public final class PermissionContract {
    public final byte kind;

    public PermissionContract(byte kind) {
        this.kind = kind;
    }

    public final Map<String, Boolean> parseResult(String[] permissions, int[] grantResults) {
        Map<String, Boolean> result = new LinkedHashMap<>();
        for (int i = 0; i < permissions.length; i++) result.put(permissions[i], i < grantResults.length && grantResults[i] == 0);
        return result;
    }
}
