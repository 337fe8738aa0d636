/*
 * View side of MyBBinPresenter: it supplies the list to be filled in place, then receives the
 * filled list, the profit entity or an error.
 */
package com.dalvario.modules.licai.NewsOrder.view;

import com.dalvario.modules.licai.NewsOrder.Model.MyBBinEntity;

import java.util.List;

/**
 * 我的理财金
 */
public interface MyBBinView {
    List<MyBBinEntity> getEntityList();

    void onListLoaded(List<MyBBinEntity> entityList);

    void onEntityLoaded(MyBBinEntity entity);

    void onError(String message);
}
