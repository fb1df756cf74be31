/*
 * Keeps one shared list of APN settings for a requested mcc/mnc pair and tells registered
 * listeners once it is filled. The list comes either from an ApnDB query or from pull-parsing an
 * XML asset. Both paths first look at the list stored in BleSpUtils and reuse it when the stored
 * mcc/mnc and its first entry match the request. After filling, the list is written back to
 * BleSpUtils, loaded is set, and notifyApnParsed hands the same list object to every listener. A
 * listener added after loading gets the current list at once.
 */
package rdab;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.rd.rdbluetooth.bean.ApnBean;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdlitepal.bean.table.AvailableApnBean;
import com.rd.rdlitepal.db.ApnDB;
import com.rd.rdutils.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ApnManager {
    public List<ApnBean> apnList = new ArrayList<>();
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a half-built
     * instance to another thread.
     */
    public static volatile ApnManager instance;
    /**
     * A copy-on-write list lets notifyApnParsed iterate while other code adds or removes
     * listeners, with no ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<OnParseListener> listeners = new CopyOnWriteArrayList<>();

    //解析是否已完成
    public boolean loaded = false;
    public volatile boolean pulling = false;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two racing threads
     * from each creating one.
     */
    public static ApnManager getInstance() {
        if (instance == null) {
            synchronized (ApnManager.class) {
                if (instance == null) {
                    instance = new ApnManager();
                }
            }
        }
        return instance;
    }

    /**
     * apn解析回调
     */
    public final void notifyApnParsed() {
        // Every listener receives the same apnList reference, not a copy, so later clearing or
        // refilling is visible through it.
        if (listeners != null && !listeners.isEmpty()) {
            for (OnParseListener listener : listeners) {
                if (listener != null) {
                    listener.onApnParsed(apnList);
                }
            }
        }
    }

    public interface OnParseListener {
        void onApnParsed(List<ApnBean> apnList);
    }

    public void removeOnParseListener(OnParseListener listener) {
        // The contains check only skips a no-op remove; remove alone gives the same result.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void setOnParseListener(OnParseListener listener) {
        // A listener registered after parsing is replayed the current list immediately.
        // Registering an already present listener repeats this replay but does not add it twice.
        if (loaded && apnList != null) {
            listener.onApnParsed(apnList);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 数据库解析
     */
    public void pullApnByMccMnc(String mcc, String mnc) {

        // Returns at once while pulling is true, with no notification.
        if (pulling) {
            return;
        }
        // Reads the mcc/mnc pair kept in BleSpUtils to decide whether the stored list can be
        // reused.
        String lastMcc = BleSpUtils.getInstance().getAPNMcc();
        String lastMnc = BleSpUtils.getInstance().getAPNMnc();
        LogUtils.d("ApnManager pullApnBean lastMcc:" + lastMcc + " lastMnc:" + lastMnc + " mcc:" + mcc + " mnc:" + mnc);
        //如果已经有存再那么直接返回
        if (TextUtils.equals(mcc, lastMcc) && TextUtils.equals(mnc, lastMnc)) {
            List<ApnBean> apnList1 = BleSpUtils.getInstance().getApnList();
            // The stored list is reused only when it is non-empty and its first entry has the same
            // mcc and mnc. An empty stored list falls through to the database query.
            if (apnList1 != null && !apnList1.isEmpty() && TextUtils.equals(mcc, apnList1.get(0).getMcc()) && TextUtils.equals(mnc, apnList1.get(0).getMnc())) {
                // Replaces the field with the stored list object, so a later clear below acts on
                // that object.
                apnList = apnList1;
                loaded = true;
                notifyApnParsed();
                LogUtils.d("ApnManager pullApnBean exist");
                return;
            }
        }
        LogUtils.d("ApnManager pullApnBean");
        // Clears in place instead of allocating, so listeners holding the previous reference see
        // it emptied and then refilled.
        if (!apnList.isEmpty()) {
            apnList.clear();
        }
        LogUtils.d("ApnManager pullApnBean mcc:" + mcc + " mnc:" + mnc);
        // Each database row becomes an ApnBean; the row's apn value is stored as the bean's name.
        List<AvailableApnBean> apnList1 = ApnDB.getApnList(mcc, mnc);
        for (AvailableApnBean bean : apnList1) {
            ApnBean apnBean = new ApnBean();
            apnBean.setMcc(bean.getMcc());
            apnBean.setMnc(bean.getMnc());
            apnBean.setCarrier(bean.getCarrier());
            apnBean.setName(bean.getApn());
            apnBean.setUser(bean.getUser());
            apnBean.setPassword(bean.getPassword());
            apnBean.setType(bean.getType());
            apnList.add(apnBean);
        }
        // Stores the freshly built list so the next call with the same mcc/mnc can reuse it.
        BleSpUtils.getInstance().setApnList(apnList);
        loaded = true;
        LogUtils.d("ApnManager pullApnBean size:" + apnList.size());
        notifyApnParsed();
    }

    /**
     * xml解析
     */
    public void pullApnFromXml(Context context, String fileName, String mcc, String mnc) {
        // Carries the bean built at an apn START_TAG until its END_TAG decides whether to add it;
        // null means nothing is pending.
        ApnBean apnBean = null;
        BleSpUtils.getInstance().setApnList(new ArrayList<>());
        String lastMcc = BleSpUtils.getInstance().getAPNMcc();
        String lastMnc = BleSpUtils.getInstance().getAPNMnc();
        LogUtils.d("ApnManager pull2xml lastMcc:" + lastMcc + " lastMnc:" + lastMnc + " mcc:" + mcc + " mnc:" + mnc);
        //如果已经有存再那么直接返回
        if (TextUtils.equals(mcc, lastMcc) && TextUtils.equals(mnc, lastMnc)) {
            List<ApnBean> apnList1 = BleSpUtils.getInstance().getApnList();
            if (apnList1 != null && !apnList1.isEmpty() && TextUtils.equals(mcc, apnList1.get(0).getMcc()) && TextUtils.equals(mnc, apnList1.get(0).getMnc())) {
                apnList = apnList1;
                loaded = true;
                notifyApnParsed();
                LogUtils.d("ApnManager pull2xml exist");
                return;
            }
        }
        LogUtils.d("ApnManager pull2xml");
        if (!apnList.isEmpty()) {
            apnList.clear();
        }
        // Opening the asset and parsing are both inside the try. On any exception, loaded is still
        // set and listeners are still notified with whatever entries were collected up to that
        // point.
        try {
            InputStream is = context.getResources().getAssets().open(fileName);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "utf-8");//为Pull解析器设置要解析的XML数据
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    // A bean is built only for an apn element whose mcc and mnc equal the request
                    // and whose type contains "default". For example, type "default,supl"
                    // qualifies, while "mms" or a missing type does not. Any other start tag
                    // resets the pending bean to null.
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if ("apn".equals(tagName)) {
                            String mcc1 = parser.getAttributeValue(null, "mcc");
                            String mnc1 = parser.getAttributeValue(null, "mnc");
                            if (TextUtils.equals(mcc, mcc1) && TextUtils.equals(mnc, mnc1)) {
                                String type = parser.getAttributeValue(null, "type");
                                if (type != null && type.contains("default")) {
                                    String carrier = parser.getAttributeValue(null, "carrier");
                                    String apn = parser.getAttributeValue(null, "apn");
                                    String user = parser.getAttributeValue(null, "user");
                                    String password = parser.getAttributeValue(null, "password");
                                    apnBean = new ApnBean();
                                    apnBean.setCarrier(carrier);
                                    apnBean.setMcc(mcc1);
                                    apnBean.setMnc(mnc1);
                                    apnBean.setName(apn);
                                    apnBean.setUser(user);
                                    apnBean.setPassword(password);
                                    apnBean.setType(type);
                                } else {
                                    apnBean = null;
                                }
                            } else {
                                apnBean = null;
                            }
                            LogUtils.d("ApnManager start_tag mcc1:" + mcc1 + " mnc1:" + mnc1);
                        } else {
                            apnBean = null;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String nodeName = parser.getName();
                        LogUtils.d("ApnManager end_tag:" + nodeName);
                        // Adds the pending bean at the closing apn tag unless an entry with the
                        // same name is already listed, so only the first of several same-name
                        // elements is kept.
                        if (apnBean != null && "apn".equals(nodeName) && !containsApn(apnList, apnBean)) {
                            apnList.add(apnBean);
                        }
                        break;
                }
                //调用next（）方法，让解析器到达下一个解析事件，并返回其对应序列号
                event = parser.next();
            }
            // Set only after the whole document is read without an exception.
            loaded = true;
            if (apnList != null) {
                BleSpUtils.getInstance().setApnList(apnList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("ApnManager exception:" + e.getMessage());
            loaded = true;
        }
        // Runs on both the success and the exception path, so listeners always hear back from an
        // XML pull.
        notifyApnParsed();
    }

    /**
     * Matches on name only, using TextUtils.equals, so two null names count as equal. It returns
     * false for a null list, and a null bean never matches.
     */
    public final boolean containsApn(List<ApnBean> apnList, ApnBean apnBean) {
        if (apnList == null) {
            return false;
        }
        for (ApnBean bean : apnList) {
            if (apnBean != null && bean != null) {
                if (TextUtils.equals(apnBean.getName(), bean.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

}
