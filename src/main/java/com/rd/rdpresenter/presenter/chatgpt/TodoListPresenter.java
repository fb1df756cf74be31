/*
 * Builds and sends the byte packets that carry a to-do list to a connected watch, and saves to-do
 * state changes in the chat database. startChatGPTTodoList sends a short two-byte header packet
 * with a count. pushChatGPTTodoList then sends one packet per item. It encodes the item's date,
 * time, question and content as length-prefixed UTF-16 text. The field maxLength is refreshed from
 * the view on every push, so the view decides how long the text may be.
 */
package com.rd.rdpresenter.presenter.chatgpt;

import android.os.Build;
import android.text.TextUtils;

import com.rd.rdbluetooth.bean.notification.ChatTodoBean;
import com.rd.rdlitepal.db.AIChatDB;
import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdpresenter.base.BasePresenter;
import com.rd.rdpresenter.view.chatgpt.TodoListView;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.rxjava3.RxCallbackWithData;
import com.rd.rdutils.rxjava3.RxUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class TodoListPresenter extends BasePresenter<TodoListView, TodoListPresenter> {

    /**
     * Character limit for the question and for the content, counted separately. It starts at 252
     * but is replaced by baseView.getMaxLength() at the start of each push.
     */
    private int maxLength = 252;

    public TodoListPresenter(TodoListView baseView) {
        super(baseView);
    }

    @Override
    public void release() {

    }

    /**
     * Packet layout: [0] size+1, [1] firstPackage, [2..4] year-2000, month and day, [5] hour, [6]
     * minute, [7] zero. Then comes a 2-byte big-endian question length, the question bytes, a
     * 2-byte big-endian content length and the content bytes. Any exception is caught and printed,
     * so nothing is sent. This includes a null question or content, a date that does not split
     * into three numbers, and a non-numeric hour.
     */
    public void pushChatGPTTodoList(int firstPackage, int size, ChatTodoBean chatTodoBean) {
        this.maxLength = baseView.getMaxLength();

        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();

            String question = chatTodoBean.getQuestion();
            // Truncation counts chars, not bytes. At two bytes per UTF-16 unit, 252 chars become
            // up to 504 bytes, which still fits the 2-byte length field.
            question = question.length() > maxLength ? question.substring(0, maxLength) : question;
            String content = chatTodoBean.getContent();
            content = content.length() > maxLength ? content.substring(0, maxLength) : content;

            byte[] questionByte = null;
            byte[] contentByte = null;

            if (!TextUtils.isEmpty(question)) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        // UnicodeLittleUnmarked is UTF-16 little-endian with no byte-order mark.
                        // For example, "Hi" becomes 4 bytes, so the length field is 0x00 0x04.
                        questionByte = question.getBytes("UnicodeLittleUnmarked");
                    } else {
                        questionByte = question.getBytes("Unicode");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }


            if (!TextUtils.isEmpty(content)) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        contentByte = content.getBytes("UnicodeLittleUnmarked");
                    } else {
                        contentByte = content.getBytes("Unicode");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Sized exactly: 12 fixed bytes plus both text byte counts. Empty or unencodable text
            // adds nothing and keeps its length field at zero.
            byte[] bytes = new byte[12 + (questionByte == null ? 0 : questionByte.length) + (contentByte == null ? 0 : contentByte.length)];

            bytes[0] = (byte) (size + 1);
            bytes[1] = (byte) firstPackage;
            LogUtils.d("pushChatGPTTodoList date:" + chatTodoBean.getDateWeek() + " hour:" + chatTodoBean.getHour() + " minute:" + chatTodoBean.getMinute());
            String[] dateArray = chatTodoBean.getDateWeek().split("-");
            // The year is stored as its offset from 2000 in a single byte, so the date string must
            // be year-month-day with a four-digit year.
            bytes[2] = (byte) (Integer.parseInt(dateArray[0]) - 2000);
            bytes[3] = (byte) Integer.parseInt(dateArray[1]);
            bytes[4] = (byte) Integer.parseInt(dateArray[2]);
            bytes[5] = (byte) Integer.parseInt(chatTodoBean.getHour());
            bytes[6] = (byte) Integer.parseInt(chatTodoBean.getMinute());

            bytes[7] = 0x00;

            // The content length always sits right after the question bytes. With no question, the
            // offsets collapse to 10 and 12.
            if (questionByte == null) {
                bytes[8] = 0;
                bytes[9] = 0;
                if (contentByte == null) {
                    bytes[10] = 0;
                    bytes[11] = 0;
                } else {
                    bytes[10] = (byte) ((contentByte.length >> 8) & 0xff);
                    bytes[11] = (byte) (contentByte.length & 0xff);
                    System.arraycopy(contentByte, 0, bytes, 12, contentByte.length);
                }
            } else {
                bytes[8] = (byte) ((questionByte.length >> 8) & 0xff);
                bytes[9] = (byte) (questionByte.length & 0xff);
                System.arraycopy(questionByte, 0, bytes, 10, questionByte.length);

                if (contentByte == null) {
                    bytes[10 + questionByte.length] = 0;
                    bytes[11 + questionByte.length] = 0;
                } else {
                    bytes[10 + questionByte.length] = (byte) ((contentByte.length >> 8) & 0xff);
                    bytes[11 + questionByte.length] = (byte) (contentByte.length & 0xff);
                    System.arraycopy(contentByte, 0, bytes, 12 + questionByte.length, contentByte.length);
                }
            }

            bos.write(bytes);
            RDNordicSendUtils.pushChatGPTTodoList(bos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the two-byte packet [0, finishNum] on the same channel as the item packets. The
     * leading 0 tells it apart from item packets, whose first byte is size+1 and so at least 1 for
     * a non-negative size.
     */
    public void startChatGPTTodoList(int finishNum) {
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] bytes = new byte[]{0, (byte) finishNum};
            bos.write(bytes);
            RDNordicSendUtils.pushChatGPTTodoList(bos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs AIChatDB.updateData off the main thread through RxUtils. The result is always true and
     * onComplete ignores it, so callers get no success or failure signal.
     */
    public void updateData(boolean isTodo, String sessionId, String deviceId, int type) {
        RxUtils.createRxJava3(new RxCallbackWithData<Boolean>() {
            @Override
            public Boolean doInBackground(String data) {
                AIChatDB.updateData(isTodo, sessionId, deviceId, type);
                return true;
            }

            @Override
            public void onComplete(Boolean isSuccess) {

            }
        }, null);
    }
}
