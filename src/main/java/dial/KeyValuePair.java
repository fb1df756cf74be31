package dial;

public class KeyValuePair {

    public String valueName;
    public String keyName;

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
}
