package de.obvovan.focus.article.live_ticker;

import de.obvovan.focus.article.model.ArticleData;

/**
 * Reloads the page of a live-ticker article at a fixed interval while the article is shown: the
 * command loads the page, the result hands it over.
 */
public class TickerArticlePageRefresher extends RepeatingCommandExecutor<ArticleData> {

    private DelayExecutionOrder delayExecutionOrder = DelayExecutionOrder.DELAY_FIRST_THEN_EXECUTION;

    public TickerArticlePageRefresher(Command<ArticleData> command, RepeatedResult<ArticleData> repeatedResult, long delay) {
        super(command, repeatedResult, delay);
    }

    public DelayExecutionOrder getDelayExecutionOrder() {
        return delayExecutionOrder;
    }

    @Override
    public void setDelayExecutionOrder(DelayExecutionOrder delayExecutionOrder) {
        this.delayExecutionOrder = delayExecutionOrder;
        super.setDelayExecutionOrder(delayExecutionOrder);
    }

    /**
     * Starts the refreshing the first time, later resumes it.
     */
    public void resumeRefresh() {
        if (hasBeenStarted()) {
            resume();
        } else {
            start();
        }
    }

    public void suspendRefresh() {
        suspend();
    }

    public void stopRefresh() {
        stop();
    }
}
