package com.alnovex.cardsmanager.notifier;

import com.alnovex.cardsmanager.holder.Cards;

/** Result of EmkitCardsMaster.getCardList, on the main thread. */
public interface CardListNotifier {
    void onCardListSuccess(Cards cards);

    void onCardListFailure();
}
