/*
 * Pairs a task name with an RxJava Consumer, storing the consumer in the consumer field inherited
 * from app.task.AudioNotificationManager.
 */
package app.rx.task;

import io.reactivex.functions.Consumer;

/**
 * 类描述：RxJava 事件（任务）消费
 */
public class ConsumerTask extends app.task.AudioNotificationManager {

    /**
     * ConsumerTask 的任务名
     */
    public String name;

    /**
     * 以任务名和消费者创建任务
     */
    public ConsumerTask(String name, Consumer consumer) {
        this.name = name;
        this.consumer = consumer;
    }
}
