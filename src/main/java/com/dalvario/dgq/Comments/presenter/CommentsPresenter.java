/*
 * Runs the write actions of the post details screen, each as one request whose answer goes back to
 * the CommentsView. Messages become toasts, and success triggers onCommentAdded, onCommentRemoved
 * or onMusicListened. Only sendComment shows the loading dialog, while delete and setTop close the
 * dialog they are given once an answer arrives. Deletion chooses its request by whether the target
 * is the post and whether the current user is a waiter.
 */
package com.dalvario.dgq.Comments.presenter;

import android.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.dalvario.dgq.Comments.view.CommentsView;
import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dalvario.api.CommentsAPI;
import com.dalvario.dgq.entity.CommentsData;
import com.dalvario.dgq.http.manager.DgqDataManager;
import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.widget.ProgressDialog2;

/**
 * 帖子详情的操作: 回复 (a 1019)、删除 (a 1037 / 10014 / 10015 / 1157)、举报 (a 1027 / 1089)、
 * 设为话题 (a 1132)、听歌次数 (a 1070)
 */
public class CommentsPresenter {

	private final AppCompatActivity activity;
	private final CommentsView view;
	private final DgqDataManager dataManager;
	private final ProgressDialog2 loadingDialog;

	public CommentsPresenter(AppCompatActivity activity, DgqDataManager dataManager, ProgressDialog2 loadingDialog) {
		this.activity = activity;
		this.view = (CommentsView) activity;
		this.dataManager = dataManager;
		this.loadingDialog = loadingDialog;
	}

	/** 回复帖子, mark 为被回复楼层的 sort (0 为回复帖子本身) */
	public void sendComment(int thid, final int mark, final String message) {
		loadingDialog.showDialog("正在回复...");
		dataManager.post(dataManager.params.getTextParam1019(thid, mark, message), new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				// The dialog is hidden first on both paths, so it never stays up after an answer
				// or an error.
				loadingDialog.hideDialog();
				if (status == 0) {
					// The new row is built here from the typed message, the server answer and
					// mark, with no reload of the list.
					CommentsData itemData = new CommentsAPI().getNewRow(message, resultData, mark);
					view.onCommentAdded(itemData);
				} else {
					view.showToast(resultMsg);
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				loadingDialog.hideDialog();
				view.showToast(resultMsg);
			}
		});
	}

	/** 删除帖子 (isRoot) 或某条回复 */
	public void delete(boolean isRoot, int thid, int position, int pid, final AlertDialog pop) {
		HttpPostListener listener = new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				view.showToast(resultMsg);
				// The dialog is closed on any answer, success or not, but stays open on a network
				// error.
				if (pop != null && pop.isShowing()) {
					pop.cancel();
				}
				if (status == 0) {
					view.onCommentRemoved();
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				view.showToast(resultMsg);
			}
		};
		// is_waiter equal to 1 selects the waiter requests; any other value uses the normal ones.
		boolean admin = BaseApp.userBaseInfos.is_waiter == 1;
		if (isRoot) {
			dataManager.post(admin ? dataManager.params.getTextParam10014(thid) : dataManager.params.getTextParam1037(thid),
					listener);
		} else if (admin) {
			dataManager.post(dataManager.params.getTextParam10015(pid), listener);
		} else {
			// A non-waiter deleting a reply goes through HttpPostV2 and its own parameter builder,
			// not through the data manager.
			HttpPostV2 post = new HttpPostV2(activity);
			post.doPost(post.apiParamsV2.getApiParam1157(pid), listener);
		}
	}

	/** 举报帖子 (isRoot, id 为 thid) 或回复 (id 为 pid) */
	public void report(boolean isRoot, int id, String reason) {
		String text = isRoot ? dataManager.params.getTextParam1027(id, reason) : dataManager.params.getTextParam1089(id, reason);
		dataManager.post(text, new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				// On status 0 a fixed success text replaces the server message.
				view.showToast(status == 0 ? "举报成功" : resultMsg);
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				view.showToast(resultMsg);
			}
		});
	}

	/** 把帖子设为话题 */
	public void setTop(int thid, final AlertDialog pop) {
		dataManager.post(dataManager.params.getTextParam1132(thid), new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				view.showToast(resultMsg);
				if (pop != null && pop.isShowing()) {
					pop.cancel();
				}
			}

			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
				view.showToast(resultMsg);
			}
		});
	}

	/** 记一次听歌 */
	public void addMusicListen(int thid) {
		dataManager.post(dataManager.params.getTextParam1070(thid), new HttpPostListener() {
			@Override
			public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
				if (status == 0) {
					view.onMusicListened();
				}
			}

			// Errors are ignored, so a failed count leaves the view untouched.
			@Override
			public void OnHttpError(int status, String resultMsg, Object resultData) {
			}
		});
	}
}
