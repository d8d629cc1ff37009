package acac.zalriro.com.acac.targetpage.model;

import acac.coollang.com.acac.index.presenter.BeginShootBiz;

/**
 * 目的: 我的靶面界面的数据：查询一天的成绩、上传修改后的成绩
 * The same day-detail and upload posts as the training screen's BeginShootBiz.
 */
public class TargetPageModel extends BeginShootBiz implements ITargetPageDataModel {
}
