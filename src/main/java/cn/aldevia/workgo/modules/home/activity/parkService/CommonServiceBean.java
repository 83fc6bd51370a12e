package cn.aldevia.workgo.modules.home.activity.parkService;

import cn.aldevia.workgo.modules.home.activity.allService.AllServiceBean;

import java.util.List;

/**
 * The data of /used/often_used/select: the user's common services in their order.
 */
public class CommonServiceBean {
    List<AllServiceBean.ListBean> list;
}
