/*
 * Marks the message list view contract, adding nothing to ListView.
 */
package cn.daltefen.shrd.ui.mine.message;

import app.presenter.ListView;

interface MessageView extends ListView {
}
