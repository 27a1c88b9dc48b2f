package com.fensavik.app.activity.jokes_list;

import com.fensavik.app.model.JokesListModel.JokesListModel;

/**
 * Receives one page of memes. The model is null when the server answers with an error status.
 */
public interface OnGetJokes {
    void onGetJokesList(JokesListModel jokesListModel);
}
