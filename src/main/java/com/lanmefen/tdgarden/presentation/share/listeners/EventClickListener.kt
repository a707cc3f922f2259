package com.lanmefen.tdgarden.presentation.share.listeners
