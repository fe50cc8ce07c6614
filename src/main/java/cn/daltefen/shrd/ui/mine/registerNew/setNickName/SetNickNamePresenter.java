/*
 * Sends a nickname edit through PaperService.userEdit with the caller's map, moves the response to
 * the main thread and hands it to SetNickNameSubscriber, which reports back to the view.
 */
package cn.daltefen.shrd.ui.mine.registerNew.setNickName;

import cn.daltefen.shrd.network.PaperService;

import java.util.Map;

import app.base.BasePresenter;
import app.net.ServiceFactory;
import app.rx.RxHelper;

import nickname.SetNickNameView;

public class SetNickNamePresenter extends BasePresenter {

    SetNickNamePresenter(SetNickNameView view) {
        super(view);
    }

    public void updateNickName(Map params){
        ServiceFactory.getInstance().create(PaperService.class)
                .userEdit(params)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new SetNickNameSubscriber(this));
    }
}
