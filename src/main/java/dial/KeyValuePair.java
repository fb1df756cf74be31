/*
 * Holds a key name, a value name and a session id as public fields with matching getters and
 * setters.
 */
package dial;

public class KeyValuePair {

    public String valueName;
    public String keyName;
    /**
     * Stored alongside the key and value names; no method here reads or checks it.
     */
    public String sessionId;

    public String getValueName() {
        return valueName;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setValueName(String nm) {
        valueName = nm;
    }

    public void setKeyName(String name) {
        keyName = name;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String id) {
        sessionId = id;
    }
}
