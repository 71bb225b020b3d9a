/*
 * View contract for the message list: AdapterDataView updates plus receiving loaded messages and
 * showing an error.
 */
package com.garvinex.zuilive.module.message.list;

import java.util.List;

import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.module.message.model.Message;

public interface MessageView extends AdapterDataView {
  void setMessages(List<Message> messages);
  void showError();
}
