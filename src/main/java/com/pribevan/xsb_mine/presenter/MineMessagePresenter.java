/*
 * Sends each Mine request through CreateTaskFactory with the view v and an integer request code.
 * The view receives the result in the method whose netRequestCode matches. The codes are 0
 * replies, 1 notices, 2 like, 3 delete, 4 hot list and 5 tags.
 */
package com.pribevan.xsb_mine.presenter;

import com.pribevan.mvp.presenter.BasePresenter;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

public class MineMessagePresenter extends BasePresenter {
    /**
     * The only code exposed as a constant; MineFragment matches its result method against it.
     */
    public static final int CODE_TAGS = 5;
    /**
     * Created once per presenter and shared by all of its calls.
     */
    private final MineApi api = CreateTaskFactory.createService(MineApi.class);

    public void getMyReplyList(Long sort) {
        CreateTaskFactory.createTask(v, api.getMyReplyList(new MineApi.Request(sort, null)), 0);
    }

    public void getMessageList(Long sort) {
        CreateTaskFactory.createTask(v, api.getMessageList(new MineApi.Request(sort, null)), 1);
    }

    public void zan(String commentId) {
        CreateTaskFactory.createTask(v, api.zan(new MineApi.Request(null, commentId)), 2);
    }

    public void deleteMessage(String id) {
        CreateTaskFactory.createTask(v, api.deleteMessage(new MineApi.Request(null, id)), 3);
    }

    public void getHotList(Long sort) {
        CreateTaskFactory.createTask(v, api.getHotList(new MineApi.Request(sort, null)), 4);
    }

    public void getTagsAndChannels() {
        CreateTaskFactory.createTask(v, api.getTagsAndChannels(), CODE_TAGS);
    }
}
